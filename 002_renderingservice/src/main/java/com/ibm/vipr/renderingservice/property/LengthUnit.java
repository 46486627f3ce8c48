/*
 * The units Length accepts, each with the lowercase suffix that value() returns and that
 * Length.toString appends after the number. Conversion to pixels happens in Length.calculatePx,
 * not here.
 */
package com.ibm.vipr.renderingservice.property;

public enum LengthUnit {
	Em("em"),
	Percentage("%"),
	
	Centimeter("cm"),
	Millimeter("mm"),
	Inch("in"),
	Pica("pc"),
	Point("pt"),
	Pixel("px");
	
	/**
	 * Case-insensitive, so "PX" gives Pixel; null and unknown suffixes return null.
	 */
	public static LengthUnit parse(String _value) {
		if (_value==null)
			return null;
		switch (_value.toLowerCase()) {
		case "em":
			return Em;
		case "%":
			return Percentage;
		case "cm": //Centimeters (1cm = 37.79527559055118px)
			return Centimeter;
		case "mm": //Millimeters (1mm = 3.7795275590551185px)
			return Millimeter;
		case "in": //Inches (1in = 96px)
			return Inch;
		case "pc": //Pica (1pc = 16px)
			return Pica;
		case "pt": //Points (1pt = 1.3333333333333333px)
			return Point;
		case "px":
			return Pixel;
		default:
			return null;
		}
	}
	
	private final String value;
	
	LengthUnit(String _value) {
		value = _value;
	}
	
	public String value() {
		return value;
	}
}
