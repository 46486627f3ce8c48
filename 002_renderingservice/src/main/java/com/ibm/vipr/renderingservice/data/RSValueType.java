/*
 * Value kinds reported by IRSValue, missing or numeric, each with a lowercase string code.
 */
package com.ibm.vipr.renderingservice.data;

public enum RSValueType {
	Missing ("missing"), 
	Numeric	("numeric");
	
	private final String value;

	RSValueType(String _value) {
		value = _value;
	}

	public String value() {
		return value;
	}
}
