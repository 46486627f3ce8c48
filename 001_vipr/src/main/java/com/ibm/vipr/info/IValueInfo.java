/*
 * Datum info for a value, giving its ValueType, the raw value object and its Cont data item info.
 */
package com.ibm.vipr.info;

import com.ibm.vipr.data.ValueType;

public interface IValueInfo extends IDatumInfo {

	ValueType getValueInfoType();

	Object getValue();
	
	IContDataItemInfo getDataItemInfo();
}
