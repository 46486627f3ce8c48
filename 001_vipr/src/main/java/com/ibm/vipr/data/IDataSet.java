package com.ibm.vipr.data;

/**
 * Decorated data set that exposes its data items by index and its data points as an Iterable.
 */
public interface IDataSet extends IDecorated {

	int getDataItemCount();
	
	IDataItem getDataItem(int _index);
	
	Iterable<IDataPoint> getDataPoints();
}
