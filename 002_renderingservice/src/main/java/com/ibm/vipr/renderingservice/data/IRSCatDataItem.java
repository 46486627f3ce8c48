package com.ibm.vipr.renderingservice.data;

import java.util.List;

/**
 * Tuple indexes are relative to start: with start 5 and end 9, index 0 is tuple 5 and index 4 is
 * tuple 9.
 */
@SuppressWarnings("deprecation")
public interface IRSCatDataItem extends IRSDataItem {
	
	/**
	 * start index of the eldest tuple
	 */
	int getStart();	

	/**
	 * end index of the newest tuple
	 */
	int getEnd();		

	/**
	 * size of the window
	 */
	int getTupleCount();
	
	/**
	 * @return list of available item class sets
	 */
	List<IRSItemClassSet> getItemClassSets();
	
	/**
	 * number of item class sets
	 */
	int getItemClassSetCount();

	/**
	 * @return item class set at the given index
	 */
	IRSItemClassSet getItemClassSet(int index);
	
	/**
	 * index is zero based and matches start, i.e. 
	 * 
	 *   the youngest tuple has index end-start 
	 *   
	 *   the eldest tupple has index 0 
	 * 
	 * @return a list starting at start index
	 */
	List<IRSTuple> getTuples();

	/**
	 * Get n-th IRSTuple
	 * @param i virtual index between 0 and tupleCount
	 */
	IRSTuple getTuple(int i);

}
