/*
 * Info view of a Cat data item: window start and end, a tuple count, item class set infos as a
 * list, and tuple infos as a list or by index.
 */
package com.ibm.vipr.info;

import java.util.List;

public interface ICatDataItemInfo extends IDataItemInfo {

	int getStart();
	
	int getEnd();
	
	int getTupleCount();
	
	List<IItemClassSetInfo> getItemClassSetInfos();
	
	List<ITupleInfo> getTupleInfos();
	
	ITupleInfo getTupleInfo(int _index);
}
