/*
 * Slotted info shared by tuple and value infos, giving the data item type and a caption for each
 * FormatKind.
 */
package com.ibm.vipr.info;

import com.ibm.vipr.data.DataItemType;
import com.ibm.vipr.data.FormatKind;

public interface IDatumInfo extends ISlottedInfo {

	DataItemType getDataItemInfoType();
	
	String getCaption(FormatKind _type);
}
