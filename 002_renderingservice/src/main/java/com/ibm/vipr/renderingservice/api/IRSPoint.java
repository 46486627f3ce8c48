/*
 * Two-dimensional point with double coordinates, used by interactivity and by image maps.
 */
package com.ibm.vipr.renderingservice.api;

public interface IRSPoint {

	double getX();
	double getY();
}
