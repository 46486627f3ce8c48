/*
 * Palette property that looks up an IRSColor by IRSTuple key, optionally with a color sequence
 * number.
 */
package com.ibm.vipr.renderingservice.property;

import com.ibm.vipr.renderingservice.api.IRSColor;
import com.ibm.vipr.renderingservice.data.IRSTuple;

public interface IRSCatPaletteProperty extends IRSPaletteProperty {
	IRSColor getColor(IRSTuple _key);
	IRSColor getColor(IRSTuple _key, int _colorSequence);
}
