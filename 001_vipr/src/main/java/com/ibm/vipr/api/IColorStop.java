/*
 * Declares a color stop that pairs a color with numeric at and value fields.
 */
package com.ibm.vipr.api;

public interface IColorStop
{
	public IColor getColor();
	
	public Number getAt();
	
	public Number getValue();
}
