package com.ibm.vipr.renderingservice.data;

import com.ibm.vipr.renderingservice.api.IRSDataContext;

import java.util.List;

/**
 * The index follows IRSCatDataItem numbering, relative to start: with start 5, the tuple at
 * position 7 has index 2, and the first tuple has index 0.
 */
public interface IRSTuple extends IRSDatum {
	
	/**
	 * Covariant override, so a tuple's parent is always a categorical data item.
	 */
	@Override
	IRSCatDataItem getDataItem(IRSDataContext ctx);

	/**
	 * this is a generic tag which provide additional information which type of data item the RS can find in the tuple data structure
	 */
	String getSubType();
	
	/*
	 * index of the current tuple conforming to the IRSCatDataItem tuple indexing
	 */
	int getIndex();

	/**
	 * @return the itemClassSet for the tupple.
	 */
	IRSItemClassSet getItemClassSet();

	/**
	 * @return list of available IRSItemClasses in the TupleClassSet
	 */
	List<IRSItemClass> getItemClasses();

	/**
	 * get size of the tuple class set of this tuple
	 */
	int getItemClassCount();

	/**
	 * @return the itemClass of that specific tupple.
	 */
	IRSItemClass getItemClass(int itemClassIndex);

	/**
	 * 
	 * @return list of available IRSItems in possibly multiple classes
	 */
	List<IRSItem> getItems();

	/**
	 * get the number of IRSItems within all IRSItemClass for this tuple (they match the IRSItemClassSet classes)
	 */
	int getItemCount();

	/**
	 * get item at the specified index
	 * @param index
	 */
	IRSItem getItem(int index);

	String getKey();
	String getKey(final boolean sorted);
}
