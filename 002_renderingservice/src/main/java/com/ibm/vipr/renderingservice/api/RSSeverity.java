/*
 * Notification severities with string codes. The code for Warning is the short form warn.
 */
package com.ibm.vipr.renderingservice.api;

public enum RSSeverity {
	Error 		    ("error"), 
	Warning 		("warn"), 
	Info 			("info");
	
	private final String value;

	RSSeverity(String _value) {
		value = _value;
	}

	public String value() {
		return value;
	}
}
