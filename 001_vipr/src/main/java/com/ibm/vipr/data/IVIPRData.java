/*
 * Root data node that gives data sets by index and reports a decorations version number.
 */
package com.ibm.vipr.data;

public interface IVIPRData extends IVIPRDataNode {

	IDataSet getDataSetAt(int _index);
	
	int getDecorationsVersion();
}
