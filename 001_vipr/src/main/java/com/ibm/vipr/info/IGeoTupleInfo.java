/*
 * Tuple info that adds a boxed latitude, a boxed longitude and a feature id string.
 */
package com.ibm.vipr.info;

public interface IGeoTupleInfo extends ITupleInfo {

	Double getLatitude();
	
	Double getLongitude();
	
	String getFeatureId();
}
