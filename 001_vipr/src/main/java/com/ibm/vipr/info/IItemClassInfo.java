/*
 * Slotted info for an item class: caption and sub-caption for each FormatKind, a combined caption,
 * a unique name and a redeclared toString.
 */
package com.ibm.vipr.info;

import com.ibm.vipr.data.FormatKind;

public interface IItemClassInfo extends ISlottedInfo {

	String getCaption(FormatKind _type);
	
	String getSubCaption(FormatKind _type);

	String combineCaptions(FormatKind _type);
	
	String getUniqueName();
	
	String toString();
}
