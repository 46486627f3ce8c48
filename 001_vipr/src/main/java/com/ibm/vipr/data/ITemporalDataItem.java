/*
 * Cat data item with temporal attributes and a formatter for each kind, whose tuples are
 * ITemporalTuple.
 */
package com.ibm.vipr.data;

public interface ITemporalDataItem extends ICatDataItem {
	
	ITemporalAttributes getTemporalAttributes();
	
	IFormatter getFormatter(FormatKind _kind);
	
	ITemporalTuple getTuple(int _index);
}
