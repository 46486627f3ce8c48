/*
 * Top-level info that gives the slot mapping, data set infos as a list or by name, and the
 * decorations version. It also offers an empty counterpart through empty, and a void
 * filterDecorations that acts on this instance using the given decoration names.
 */
package com.ibm.vipr.info;

import com.ibm.vipr.data.ISlotMapping;

import java.util.List;

public interface IVIPRDataInfo extends IInfo {

	ISlotMapping getMapping();
	
	List<IDataSetInfo> getDataSetInfos();
	
	IDataSetInfo getDataSetInfo(String _name);
	
	int getDecorationsVersion();
	
	IVIPRDataInfo empty();
	
	void filterDecorations(Iterable<String> names);
}
