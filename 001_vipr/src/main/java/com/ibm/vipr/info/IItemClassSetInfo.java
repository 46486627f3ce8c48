/*
 * Slotted info for an item class set that lists its item class infos, with caption, sub-caption
 * and combined caption for each FormatKind, and a redeclared toString.
 */
package com.ibm.vipr.info;

import com.ibm.vipr.data.FormatKind;

import java.util.List;

public interface IItemClassSetInfo extends ISlottedInfo {

	List<IItemClassInfo> getItemClassInfos();
	
	String getCaption(FormatKind _type);
	
	String getSubCaption(FormatKind _type);

	String combineCaptions(FormatKind _type);
	
	String toString();
}
