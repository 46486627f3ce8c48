package com.ibm.vipr.data;

/**
 * Decorated data point that gives, for each data item index, either a tuple index or a value.
 */
public interface IDataPoint extends IDecorated {

	int getTupleIndex(int _dataItemIndex);
	
	IValue getValue(int _dataItemIndex);
}
