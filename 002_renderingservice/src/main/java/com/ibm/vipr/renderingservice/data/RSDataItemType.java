/*
 * Data item kinds, categorical or continuous, each with a lowercase string code.
 */
package com.ibm.vipr.renderingservice.data;

public enum RSDataItemType {
	Cat ("cat"), 
	Cont ("cont");
	
	private final String value;

	RSDataItemType(String _value) {
		value = _value;
	}

	public String value() {
		return value;
	}
}
