/*
 * Continuous encoding that adds an IRSContDomain and a list of IRSColorStop to IRSEncoding.
 */
package com.ibm.vipr.renderingservice.api;

import com.ibm.vipr.renderingservice.data.IRSContDomain;

import java.util.List;

public interface IRSContEncoding extends IRSEncoding {

	IRSContDomain getDomain();
	List<IRSColorStop> getStops();
	
}
