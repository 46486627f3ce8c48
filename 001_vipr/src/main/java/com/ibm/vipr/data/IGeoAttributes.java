/*
 * Reports which geo fields are present: caption, latitude, longitude and feature id.
 */
package com.ibm.vipr.data;

public interface IGeoAttributes {

	boolean hasCaption();
	
	boolean hasLatitude();
	
	boolean hasLongitude();
	
	boolean hasFeatureId();
}
