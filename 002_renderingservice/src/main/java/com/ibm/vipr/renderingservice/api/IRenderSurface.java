/*
 * Target surface with an integer width and height and an untyped underlying surface object.
 */
package com.ibm.vipr.renderingservice.api;

public interface IRenderSurface {

	public int getWidth();
	public int getHeight();	
	public Object getSurface();
}
