/*
 * Ordered group of item classes, read through a count and an index.
 */
package com.ibm.vipr.data;

public interface IItemClassSet extends IVIPRDataNode {

	int getItemClassCount();
	
	IItemClass getItemClass(int _index);
}
