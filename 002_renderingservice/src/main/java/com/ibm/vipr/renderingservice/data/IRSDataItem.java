/*
 * Common data item that is both decorated and captioned. It resolves its data set through a
 * context.
 */
package com.ibm.vipr.renderingservice.data;

import com.ibm.vipr.renderingservice.api.IRSDataContext;

public interface IRSDataItem extends IRSDecorated, IRSSubCaptioned {

	IRSDataSet getDataSet(IRSDataContext ctx);
	
	/**
	 * @return type of this data node
	 */
	RSDataItemType getType(); 

	/**
	 * These views give the categorical or continuous form that getType reports.
	 */
	IRSCatDataItem asCat();
	IRSContDataItem asCont();
}
