/*
 * Returns, for a given SlotRef, the Integer list of data items mapped to that slot.
 */
package com.ibm.vipr.data;

import com.ibm.vipr.vizdef.SlotRef;

import java.util.List;

public interface IDataSetMapping {

	List<Integer> getDataItemsFor(SlotRef _slotRef);
}
