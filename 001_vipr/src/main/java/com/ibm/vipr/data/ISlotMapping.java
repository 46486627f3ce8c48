/*
 * Returns the IDataSetMapping for a data set chosen by index.
 */
package com.ibm.vipr.data;

public interface ISlotMapping {

	IDataSetMapping getDataSetMapping(int _index);
}
