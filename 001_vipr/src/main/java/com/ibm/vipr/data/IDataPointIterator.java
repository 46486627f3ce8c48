package com.ibm.vipr.data;

/**
 * Hands out data points one at a time through nextValue.
 */
public interface IDataPointIterator {

	IDataPoint nextValue();
}
