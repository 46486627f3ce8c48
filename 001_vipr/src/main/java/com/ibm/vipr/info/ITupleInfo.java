/*
 * Datum info for a tuple: sub-type, index, item class set info, item class infos and item infos, a
 * key in short or extensive form, and its Cat data item info.
 */
package com.ibm.vipr.info;

import java.util.List;

public interface ITupleInfo extends IDatumInfo {

	String getSubType();

	int getIndex();
	
	IItemClassSetInfo getItemClassSetInfo();
	
	List<IItemClassInfo> getItemClassInfos();
	
	List<IItemInfo> getItemInfos();
	
	String getKey(boolean _extensive);
	
	ICatDataItemInfo getDataItemInfo();
}
