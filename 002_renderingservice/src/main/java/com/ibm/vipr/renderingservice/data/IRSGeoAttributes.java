/*
 * Flags telling which geographic fields are present: caption, latitude, longitude or feature id.
 */
package com.ibm.vipr.renderingservice.data;

public interface IRSGeoAttributes {

	boolean hasCaption();

	boolean hasLatitude();

	boolean hasLongitude();

	boolean hasFeatureId();
}
