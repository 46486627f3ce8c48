/*
 * Declares a coordinate as a pair of double x and y values.
 */
package com.ibm.vipr.api;

public interface ICoordinate
{
	public double getX();
	
	public double getY();
}
