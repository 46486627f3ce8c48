/*
 * Two font styles with their CSS keywords. parse is case-insensitive and also maps "oblique" to
 * Italic, so that keyword is written back as "italic".
 */
package com.ibm.vipr.renderingservice.property;

public enum FontStyle {
	Normal("normal"),
	Italic("italic");
	
	public static FontStyle parse(final String _value) {
		if (_value == null)
			return null;
		switch (_value.toLowerCase()) {
		case "normal":
			return Normal;
		case "oblique":
		case "italic":
			return Italic;
		default:
			return null;
		}
	}
	
	public static String toCssString(FontStyle _value) {
		if (_value == null)
			return "";
		
		switch (_value) {
			case Normal:
			case Italic:
				return _value.value;
			default:
				return "";
		}
	}
	
	private final String value;
	
	FontStyle(String _value) {
		value = _value;
	}
	
	public String value() {
		return value;
	}
}
