/*
 * Declares a color as integer red, green and blue plus a double alpha.
 */
package com.ibm.vipr.api;

public interface IColor
{
	public int getRed();
	
	public int getGreen();
	
	public int getBlue();
	
	public double getAlpha();
}
