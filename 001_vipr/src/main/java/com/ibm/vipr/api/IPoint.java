/*
 * Declares a point as a pair of double x and y values, as returned by IVizService.getClientPoint.
 */
package com.ibm.vipr.api;

public interface IPoint
{
	public double getX();

	public double getY();
}
