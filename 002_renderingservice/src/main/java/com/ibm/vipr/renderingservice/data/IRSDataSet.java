package com.ibm.vipr.renderingservice.data;

import java.util.List;

public interface IRSDataSet extends IRSDecorated {
	String getName();
	String getCaption();
	List<IRSDataPoint> getDataPoints();
	/**
	 * Looks up a slot by name; data points read their datums through such slots.
	 */
	IRSSlot getSlot(String name);
	/**
	 * @return whether the dataSet has data values assigned 
	 */
	boolean hasValues();
	
	/**
	 * @param what
	 * @return true if the dataSet has decoration to data points
	 */
	boolean hasDecorationOnDataPoints(String what);

}
