/*
 * Value property holding an IRSPalette that also reports a PaletteType and a slot string.
 */
package com.ibm.vipr.renderingservice.property;

import com.ibm.vipr.renderingservice.api.IRSPalette;
import com.ibm.vipr.renderingservice.api.PaletteType;

public interface IRSPaletteProperty extends IRSValueProperty<IRSPalette> {
	PaletteType getPaletteType();
	String getSlot();
}
