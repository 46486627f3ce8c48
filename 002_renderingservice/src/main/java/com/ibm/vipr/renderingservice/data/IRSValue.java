/*
 * Continuous datum whose data item narrows to IRSContDataItem. getValueType separates numeric
 * values from missing ones, and getValue returns the raw object.
 */
package com.ibm.vipr.renderingservice.data;

import com.ibm.vipr.renderingservice.api.IRSDataContext;

public interface IRSValue extends IRSDatum {
	
	@Override
	IRSContDataItem getDataItem(IRSDataContext ctx);
	
	/**
	 * @return type of this data node
	 */
	RSValueType getValueType(); 
	
	@Override
	String getCaption(RSFormatKind formatKind);
	
	Object getValue();

}
