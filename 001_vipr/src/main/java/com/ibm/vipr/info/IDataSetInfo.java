/*
 * Info for one data set that links its slot mapping and DataSetDef with a name and a caption. It
 * lists data item infos and data point infos, looks up slot info by name, and reports through
 * hasValues whether the set holds values.
 */
package com.ibm.vipr.info;

import com.ibm.vipr.data.IDataSetMapping;
import com.ibm.vipr.vizdef.DataSetDef;

import java.util.List;

public interface IDataSetInfo extends IInfo {

	IDataSetMapping getMapping();
	
	DataSetDef getDataSetDef();
	
	String getName();
	
	String getCaption();
	
	List<IDataItemInfo> getDataItemInfos();
	
	List<IDataPointInfo> getDataPointInfos();
	
	ISlotInfo getSlotInfo(String _name);
	
	boolean hasValues();
}
