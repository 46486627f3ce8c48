/*
 * Declares one image map entry: a type and subtype, the info items it refers to, and its points.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.info.IInfo;

import java.util.List;

public interface IImageMapEntry
{
	public String getType();
	
	public String getSubType();
	
	public List<IInfo> getData();
	
	public List<IPoint> getPoints();
}
