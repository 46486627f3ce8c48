/*
 * Slotted info for any data item, giving its DataItemType plus a caption, a sub-caption and a
 * combined caption for each FormatKind.
 */
package com.ibm.vipr.info;

import com.ibm.vipr.data.DataItemType;
import com.ibm.vipr.data.FormatKind;

public interface IDataItemInfo extends ISlottedInfo {

	DataItemType getDataItemInfoType();
	
	String getCaption(FormatKind _type);
	
	String getSubCaption(FormatKind _type);
	
	String combineCaptions(FormatKind _type);
}
