/*
 * Root of the rendering data, giving data sets by list, by key or by index, plus a decorations
 * version number.
 */
package com.ibm.vipr.renderingservice.data;

import java.util.List;

public interface IRenderingServiceData extends IRSDataNode {

	List<IRSDataSet> getDataSets();

	IRSDataSet getDataSet(String key);

	IRSDataSet getDataSetAt(int idx);

	int getDecorationsVersion();
	
}
