/*
 * Declares a named region with its bounds and a list of slot names.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.renderingservice.util.Bounds;

import java.util.List;

public interface IRegion
{
	public String getName();
	
	public List<String> getSlots();
	
	public Bounds getBounds();
}
