/*
 * Slot kinds, categorical, continuous or any, each with a lowercase string code.
 */
package com.ibm.vipr.renderingservice.data;

public enum RSSlotType {
	
	Cat ("cat"), 
	Cont ("cont"),
	Any ("any");
	
	private final String value;

	RSSlotType(String _value) {
		value = _value;
	}

	public String value() {
		return value;
	}
}
