/*
 * Info for one data point: a key in short or extensive form, a row of datum infos, and datum infos
 * looked up by slot name with an optional ordinal.
 */
package com.ibm.vipr.info;

import java.util.List;

public interface IDataPointInfo extends IInfo {

	String getKey(boolean _extensive);
	
	List<IDatumInfo> getRowInfo();
	
	List<IDatumInfo> allInfo(String _slot);
	
	IDatumInfo getInfo(String _slot, int _ordinal);
	
	IDatumInfo getInfo(String _slot);
}
