/*
 * Declares a resolver giving an untyped color for a tuple, a categorical data item and an ordinal.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.info.ICatDataItemInfo;
import com.ibm.vipr.info.ITupleInfo;

public interface ICatPaletteResolver extends IPaletteResolver
{
	public Object getColor(ITupleInfo _tuple, ICatDataItemInfo _dataItem, int _ordinal);
}
