/*
 * Palette kinds, each bound to a lowercase string code that value() returns.
 */
package com.ibm.vipr.renderingservice.api;

public enum PaletteType {
	
	Cat 		    ("cat"), 
	Cont 			("cont"),
	CustomCat 		("customcat"), 
	CustomCont 		("customcont");
	
	/**
	 * Set once in the constructor, so each constant always reports the same code.
	 */
	private final String value;

	PaletteType(String _value) {
		value = _value;
	}

	public String value() {
		return value;
	}
}
