/*
 * Info that names the slot it belongs to through a SlotRef.
 */
package com.ibm.vipr.info;

import com.ibm.vipr.vizdef.SlotRef;

public interface ISlottedInfo extends IInfo {

	SlotRef getSlotRef();
}
