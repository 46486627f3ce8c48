/*
 * Holds one categorical encoding entry as immutable values: caption, color, shape, selected and
 * highlighted flags, and the data node it was built from.
 */
package com.ibm.vipr.renderingservice.util;

import com.ibm.vipr.renderingservice.api.IRSCatEncodingEntry;
import com.ibm.vipr.renderingservice.api.IRSColor;
import com.ibm.vipr.renderingservice.data.IRSDataNode;

public class CatEncodingEntry implements IRSCatEncodingEntry
{
	private final String caption;
	/**
	 * Null when CatEncoding.fromDataSlot is given no palette.
	 */
	private final IRSColor color;
	private final String shape;
	private final boolean selected;
	private final boolean highlighted;
	/**
	 * The tuple, or the chosen item when a level is used, that this entry was built from.
	 */
	private final IRSDataNode ref;

	public String getCaption()
	{
		return caption;
	}
	
	public IRSColor getColor()
	{
		return color;
	}
	
	public String getShape()
	{
		return shape;
	}
	
	public boolean isSelected()
	{
		return selected;
	}
	
	public boolean isHighlighted()
	{
		return highlighted;
	}
	
	public IRSDataNode getRef()
	{
		return ref;
	}

    public CatEncodingEntry(String _caption, IRSColor _color, String _shape, boolean _selected, boolean _highlighted, IRSDataNode _ref)
    {
    	caption = _caption;
    	color = _color;
    	shape = _shape;
    	selected = _selected;
    	highlighted = _highlighted;
    	
    	ref = _ref;
    }
}
