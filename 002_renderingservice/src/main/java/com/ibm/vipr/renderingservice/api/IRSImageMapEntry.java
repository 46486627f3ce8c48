/*
 * Image map region described by a type and a subtype, the data nodes it covers, and a list of
 * points.
 */
package com.ibm.vipr.renderingservice.api;

import com.ibm.vipr.renderingservice.data.IRSDataNode;

import java.util.List;

public interface IRSImageMapEntry {

	String getType();
	String getSubType();

	List<IRSDataNode> getData();

	List<IRSPoint> getPoints();

}
