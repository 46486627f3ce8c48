/*
 * Custom continuous palette that yields color stops from a domain alone, with no data item.
 */
package com.ibm.vipr.renderingservice.api;

import com.ibm.vipr.renderingservice.data.IRSContDomain;

public interface IRSCustomContPalette extends IRSPalette {

	IRSContStops getColorStops(IRSContDomain domain);
	
}
