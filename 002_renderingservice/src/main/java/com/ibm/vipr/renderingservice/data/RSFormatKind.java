/*
 * Format kinds for captions and formatters, data or label, each with a string code.
 */
package com.ibm.vipr.renderingservice.data;

public enum RSFormatKind {
	Data	("data"),
	Label	("label");
	
	private final String value;

	RSFormatKind(String _value) {
		value = _value;
	}

	public String value() {
		return value;
	}
	
	
}
