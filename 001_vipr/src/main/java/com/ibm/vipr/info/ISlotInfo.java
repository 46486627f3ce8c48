/*
 * Slotted info for a slot: its SlotType, its name, whether it is mapped, and its data item infos
 * as a list, a count or by index.
 */
package com.ibm.vipr.info;

import com.ibm.vipr.vizdef.SlotType;

import java.util.List;

public interface ISlotInfo extends ISlottedInfo {

	SlotType getSlotType();
	
	String getName();
	
	boolean isMapped();
	
	int getDataItemCount();
	
	List<IDataItemInfo> getDataItemInfos();
	
	IDataItemInfo getDataItemInfo(int _index);
}
