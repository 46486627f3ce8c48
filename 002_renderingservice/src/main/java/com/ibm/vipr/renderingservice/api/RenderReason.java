/*
 * Deprecated render causes with lowercase string codes. IRSRenderInvalidation.toReason still
 * returns this type.
 */
package com.ibm.vipr.renderingservice.api;

@Deprecated
public enum RenderReason {

	Default				("default"),
	Resize				("resize"),
	UpdateDecorations	("updatedecorations");
	
	private final String value;

	RenderReason(String _value) {
		value = _value;
	}

	public String value() {
		return value;
	}
	
	
}
