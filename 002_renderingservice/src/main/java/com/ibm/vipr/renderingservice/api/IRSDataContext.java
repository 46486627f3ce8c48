/*
 * Empty marker type passed to lookups such as getDataSet and getDataItem.
 */
package com.ibm.vipr.renderingservice.api;

public interface IRSDataContext {
	
}
