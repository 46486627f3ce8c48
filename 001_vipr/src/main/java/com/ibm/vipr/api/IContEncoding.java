/*
 * Declares a continuous encoding as a domain with a list of color stops.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.data.IContDomain;

import java.util.List;

public interface IContEncoding
{
	public IContDomain getDomain();

	public List<IColorStop> getStops();
}
