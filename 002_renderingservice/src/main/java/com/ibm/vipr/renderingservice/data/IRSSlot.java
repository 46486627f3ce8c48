package com.ibm.vipr.renderingservice.data;

import java.util.List;

public interface IRSSlot extends IRSDataNode {

	RSSlotType getType();

	String getName();

	boolean isMapped();

	/**
	 * List, count and index accessors all expose this slot's data items.
	 */
	List<IRSDataItem> getDataItems();

	/**
	 * @return number of DataItems
	 */
	int getDataItemCount();

	IRSDataItem getDataItem(int i);

	/**
	 * @return the first DataItem
	 */
	IRSDataItem getDataItem();
}
