/*
 * Tuple carrying latitude and longitude as boxed Doubles, so either may be null, plus a feature id
 * string.
 */
package com.ibm.vipr.data;

public interface IGeoTuple extends ITuple {

	Double getLatitude();
	
	Double getLongitude();
	
	String getFeatureId();
}
