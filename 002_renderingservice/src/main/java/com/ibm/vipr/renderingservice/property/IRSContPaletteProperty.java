/*
 * Palette property that returns IRSContStops for an IRSContDataItem, with an overload that also
 * takes an IRSContDomain.
 */
package com.ibm.vipr.renderingservice.property;

import com.ibm.vipr.renderingservice.api.IRSContStops;
import com.ibm.vipr.renderingservice.data.IRSContDataItem;
import com.ibm.vipr.renderingservice.data.IRSContDomain;

public interface IRSContPaletteProperty extends IRSPaletteProperty {
	IRSContStops getColorStops(IRSContDataItem _value);
	IRSContStops getColorStops(IRSContDataItem _value, IRSContDomain _domain);
}
