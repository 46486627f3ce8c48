/*
 * Declares a render target as an untyped context plus integer width and height.
 */
package com.ibm.vipr.api;

public interface IRenderContext
{
	public Object GetContext();
		
	public int getWidth();
	
	public int getHeight();
}
