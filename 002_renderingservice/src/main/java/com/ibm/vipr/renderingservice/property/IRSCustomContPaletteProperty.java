/*
 * Palette property that returns IRSContStops from an IRSContDomain alone.
 */
package com.ibm.vipr.renderingservice.property;

import com.ibm.vipr.renderingservice.api.IRSContStops;
import com.ibm.vipr.renderingservice.data.IRSContDomain;

public interface IRSCustomContPaletteProperty extends IRSPaletteProperty {
	IRSContStops getColorStops(IRSContDomain _domain);
}
