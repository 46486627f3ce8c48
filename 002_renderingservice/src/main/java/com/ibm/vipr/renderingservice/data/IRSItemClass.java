package com.ibm.vipr.renderingservice.data;

/**
 * Indexes start at 0, so a tuple with three item classes uses 0 to 2.
 */
public interface IRSItemClass extends IRSDecorated, IRSSubCaptioned {
	
	/**
	 * Unique item class name is the fully qualified item class name which is the sequence of
	 *               back to the item class root.
	 */
	String getUniqueName(); 

	/**
	 * itemClassIndex is 0 for first item class in  tuple 
	 */
	int getIndex(); 
}
