/*
 * Declares a rendered image as untyped image data plus its list of image map entries.
 */
package com.ibm.vipr.api;

import java.util.List;

public interface IVisualizationImage
{
	public Object getImageData();
	
	public List<IImageMapEntry> getImageMap();
}
