package com.ibm.vipr.renderingservice.data;

import java.util.Date;

/**
 * getValue returns a java.util.Date, not a java.time type.
 */
public interface IRSTemporalTuple extends IRSTuple{
	/**
	 * provides Java's date object for the temporal tuple
	 */
	Date getValue();
}
