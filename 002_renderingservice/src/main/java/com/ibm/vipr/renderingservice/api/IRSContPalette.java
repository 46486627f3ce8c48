/*
 * Continuous palette that builds color stops for a continuous data item.
 */
package com.ibm.vipr.renderingservice.api;

import com.ibm.vipr.renderingservice.data.IRSContDataItem;
import com.ibm.vipr.renderingservice.data.IRSContDomain;

public interface IRSContPalette extends IRSPalette {

	IRSContStops getColorStops(IRSContDataItem dataItem);
	
	/**
	 * This overload works against a caller-supplied domain instead of the data item's own domain.
	 */
	IRSContStops getColorStops(IRSContDataItem dataItem, IRSContDomain domain);

}
