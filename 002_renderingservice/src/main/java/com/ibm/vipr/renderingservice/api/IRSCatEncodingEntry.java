package com.ibm.vipr.renderingservice.api;

import com.ibm.vipr.renderingservice.data.IRSDataNode;

public interface IRSCatEncodingEntry {
	
	String getCaption();
	IRSColor getColor();
	String getShape();
	/**
	 * Selection and highlight are separate flags, so both may be true together.
	 */
	boolean isSelected();
	boolean isHighlighted();

	/**
	 * set to the IRSTuple in the data for the encoding entry 
	 */
	IRSDataNode getRef();
}
