/*
 * Exposes a Cat data item's item class sets and tuples by index, with data window start and end
 * bounds.
 */
package com.ibm.vipr.data;

public interface ICatDataItem extends IDataItem {

	int getItemClassSetCount();
	
	IItemClassSet getItemClassSet(int _index);
	
	int getTupleCount();
	
	int getDataWindowStart();
	
	int getDataWindowEnd();
	
	ITuple getTuple(int _index);
}
