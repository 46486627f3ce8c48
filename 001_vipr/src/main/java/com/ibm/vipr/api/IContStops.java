/*
 * Declares untyped color stops with a flag saying whether they must be interpolated.
 */
package com.ibm.vipr.api;

public interface IContStops
{
	public Object getStops();
	
	public boolean mustInterpolate();
}
