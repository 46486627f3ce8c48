/*
 * Describes custom data by a type string, an id string and an untyped Object payload.
 */
package com.ibm.vipr.data;

public interface ICustomData {

	String getType();
	
	String getId();
	
	Object getPayload();
}
