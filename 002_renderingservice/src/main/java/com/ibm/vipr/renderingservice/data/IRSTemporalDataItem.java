/*
 * Categorical data item with temporal attributes and a formatter. Its getTuple is narrowed to
 * return temporal tuples.
 */
package com.ibm.vipr.renderingservice.data;

public interface IRSTemporalDataItem extends IRSCatDataItem {
	@Override
	public IRSTemporalTuple getTuple(int i);
	
	public IRSTemporalAttributes getTemporalAttributes();
	
	public IRSFormatter getFormatter(RSFormatKind formatKind);
}
