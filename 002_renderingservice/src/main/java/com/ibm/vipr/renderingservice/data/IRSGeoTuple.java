/*
 * Tuple with latitude, longitude and a feature id. The boxed Double type lets each coordinate be
 * null.
 */
package com.ibm.vipr.renderingservice.data;

public interface IRSGeoTuple extends IRSTuple {

	Double getLatitude();

	Double getLongitude();

	String getFeatureId();

}
