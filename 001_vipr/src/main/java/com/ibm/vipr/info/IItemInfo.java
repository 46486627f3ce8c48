/*
 * Slotted info for an item with a caption for each FormatKind, a unique name and a redeclared
 * toString.
 */
package com.ibm.vipr.info;

import com.ibm.vipr.data.FormatKind;

public interface IItemInfo extends ISlottedInfo {

	String getCaption(FormatKind _type);

	String getUniqueName();
	
	String toString();
}
