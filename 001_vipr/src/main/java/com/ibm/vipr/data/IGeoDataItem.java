/*
 * Cat data item with geo attributes, whose getTuple narrows the return type to IGeoTuple.
 */
package com.ibm.vipr.data;

public interface IGeoDataItem extends ICatDataItem {

	IGeoAttributes getGeoAttributes();
	
	IGeoTuple getTuple(int _index);
}
