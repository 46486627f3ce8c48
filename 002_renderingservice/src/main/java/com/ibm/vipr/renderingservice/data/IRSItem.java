package com.ibm.vipr.renderingservice.data;

/**
 * The unique name is the dotted path from root, e.g. root.GroupA.GroupB.GroupC; an Item1 under
 * GroupC and an Item1 under GroupD differ only by that path.
 */
public interface IRSItem extends IRSDecorated, IRSCaptioned {
	
	IRSItemClass getItemClass();
	
	/**
	 * Unique item name is the fully qualified item name which is the sequence of
	 *               back to the RS root item.
     *       such as:   root.GroupA.GroupB.GroupC
     *   
	 *               root  
	 *               + GroupA 
	 *               + GroupB 
	 *               + GroupC 
	 *                 Item1 - value 1
	 *                 Item2 - value 2
	 *               + GroupD
	 *                 Item1 - value 1
	 *                 
	 * @return fully qualified item name
	 */
	String getUniqueName();

	/**
	 * colIndex is 0 for first item in ItemSet
  	 *         and value is 0 for the eldest tuple
	 */
	int getIndex();
}
