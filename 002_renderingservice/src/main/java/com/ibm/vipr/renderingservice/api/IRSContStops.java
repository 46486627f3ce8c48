/*
 * Iterable color stops tied to a domain, offered as a raw list and as an aligned list.
 */
package com.ibm.vipr.renderingservice.api;

import com.ibm.vipr.renderingservice.data.IRSContDomain;

import java.util.List;

public interface IRSContStops extends Iterable<IRSColorStop> {

	List<IRSColorStop> getStops();

	IRSContDomain getDomain();

	List<IRSColorStop> getAligned();

	/**
	 * The interpolation flag goes with getColor, which looks up a color by a normalized position.
	 */
	boolean mustInterpolate();

	IRSColor getColor(Number normalized);

}
