/*
 * Group of item classes that can be read as a list, as a count, or by index.
 */
package com.ibm.vipr.renderingservice.data;

import java.util.List;

public interface IRSItemClassSet extends IRSDataNode, IRSSubCaptioned{
	
	List<IRSItemClass> getItemClasses(); 
	
	int getItemClassCount();

	IRSItemClass getItemClass(int itemClassGroupIndex);
	
}
