package com.ibm.vipr.renderingservice.data;

/**
 * Generic root interface implemented by the classes of the data model;
 * it requires no methods.
 */
public interface IRSDataNode {

	
	
}
