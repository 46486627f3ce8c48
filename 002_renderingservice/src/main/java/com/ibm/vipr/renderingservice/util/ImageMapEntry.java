package com.ibm.vipr.renderingservice.util;

import com.ibm.vipr.renderingservice.api.IRSImageMapEntry;
import com.ibm.vipr.renderingservice.api.IRSPoint;
import com.ibm.vipr.renderingservice.data.IRSDataNode;

import java.util.Collections;
import java.util.List;

/**
 * Implements {@link IRSImageMapEntry}.
 * 
 *
 */
public class ImageMapEntry implements IRSImageMapEntry {
	
	/**
	 * The type of node this entry references.
	 */
	private final String type;

	
	/**
	 * The sub type of node this entry references.
	 */
	private final String subType;

	
	/**
	 * The data referenced by this entry.
	 */
	private final List<IRSDataNode> data;

	
	/**
	 * The points of this entry.
	 */
	private final List<IRSPoint> points;
	//-------------------------------------------------------------------------------------------------
	
	@Override
	public String getType() {
		return type;
	}

	
	@Override
	public String getSubType() {
		return subType;
	}

	
	@Override
	public List<IRSDataNode> getData() {
		return data;
	}

	
	@Override
	public List<IRSPoint> getPoints() {
		return points;
	}

	
	public ImageMapEntry(String _type, String _subType, List<IRSDataNode> _data, List<IRSPoint> _points) {
		this.type = _type;
		this.subType = _subType;
		// A null list stays null, so getData and getPoints may return null. Otherwise the list is
		// a read-only view. Callers cannot modify it, but later changes to the list passed in
		// still show through.
		this.data = _data == null ? null : Collections.unmodifiableList(_data);
		this.points = _points == null ? null : Collections.unmodifiableList(_points);
	}
	
}
