/*
 * Declares one categorical entry: caption, color, shape, selected and highlighted flags, and
 * referenced info.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.info.IInfo;

public interface ICatEncodingEntry
{
	public String getCaption();
	
	public IColor getColor();
	
	public String getShape();
	
	public boolean isSelected();
	
	public boolean isHighlighted();

	public IInfo getRef();
}
