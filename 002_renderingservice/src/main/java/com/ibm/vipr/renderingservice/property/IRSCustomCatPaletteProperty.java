/*
 * Palette property that picks an IRSColor by row and column within an ICustomData.
 */
package com.ibm.vipr.renderingservice.property;

import com.ibm.vipr.renderingservice.api.ICustomData;
import com.ibm.vipr.renderingservice.api.IRSColor;

public interface IRSCustomCatPaletteProperty extends IRSPaletteProperty {
	IRSColor getColor(int _row, int _column, ICustomData _data);
}
