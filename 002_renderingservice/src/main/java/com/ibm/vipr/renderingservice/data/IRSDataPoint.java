/*
 * Decorated data point identified by a string key. It holds datums for each slot, addressed either
 * by slot name or by IRSSlot.
 */
package com.ibm.vipr.renderingservice.data;

import com.ibm.vipr.renderingservice.api.IRSDataContext;

import java.util.List;

public interface IRSDataPoint extends IRSDecorated {

	IRSDataSet getDataSet(IRSDataContext ctx);

	/**
	 * @return key
	 */
	String getKey();
	/**
	 * This key variant takes a flag that asks for the sorted form of the key.
	 */
	String getKey(final boolean sorted);

	List<IRSDatum> all(String slot);
	List<IRSDatum> all(IRSSlot slot);

	/**
	 * idx picks one of the several datums a slot can hold. The two-argument-free get forms take no
	 * index.
	 */
	IRSDatum get(String slot, int idx);
	IRSDatum get(IRSSlot slot, int idx);

	IRSDatum get(String slot);
	IRSDatum get(IRSSlot slot);

}
