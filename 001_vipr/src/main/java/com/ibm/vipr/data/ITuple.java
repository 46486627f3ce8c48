/*
 * Decorated tuple that names its item class set by index and gives its items by index.
 */
package com.ibm.vipr.data;

public interface ITuple extends IDecorated {

	int getItemClassSetIndex();
	
	IItem getItem(int _index);
}
