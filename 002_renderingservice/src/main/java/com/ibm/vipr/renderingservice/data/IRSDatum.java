package com.ibm.vipr.renderingservice.data;

import com.ibm.vipr.renderingservice.api.IRSDataContext;

public interface IRSDatum extends IRSDecorated, IRSCaptioned {

	// nomenclature: if we would name it datum, then every data item could only 
	// contain a single data element, whereas one data item can refer to 
	// multiple fields in a dataset

	/**
	 * parent data item, mostly used for type discovery 
	 */
	IRSDataItem getDataItem(IRSDataContext ctx);
	/**
	 * @return type of this data node
	 */
	RSDataItemType getType(); 

	/**
	 * Typed views matching getType: asCat yields an IRSTuple, and asCont yields an IRSValue.
	 */
	IRSTuple asCat();
	IRSValue asCont();

}
