package com.ibm.vipr.renderingservice.property;

import com.ibm.vipr.renderingservice.util.NumberUtil;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("Duplicates")
public class Length {
	/*
		Supported units (lower-case):
		
		relative lengths:
			em: Relative to the font-size of the element (2em means 2 times the size of the current font)
			% : Percentage of the parent's length
		absolute lengths:
			cm: Centimeters (1cm = 37.79527559055118px)
			mm: Millimeters (1mm = 3.7795275590551185px)
			in: Inches		(1in = 96px)
			pc: Picas		(1pc = 16px)
			pt: Points		(1pt = 1.3333333333333333px)
			px: Pixels (the default unit)
	*/
	private static final double INCH_TO_PX = 96.0;
	private static final double CENTIMETER_TO_PX = 37.79527559055118;
	private static final double MILLIMETER_TO_PX = 3.7795275590551185;
	private static final double PICA_TO_PX = 16.0;
	private static final double POINT_TO_PX = 1.3333333333333333;
	
	/**
	 * Optional sign, digit groups separated by one space or comma (never across a line break), an
	 * optional fraction, then an optional unit of letters or %. Examples: "1,000.5px", "-.5em",
	 * "12".
	 */
	private static final Pattern reLength = Pattern.compile("^([\\-\\+]?(?:\\d+(?:(?!\\r?\\n)[\\s,]\\d+)*(?:\\.\\d+)?|\\.\\d+))(?:$|(?!\\d|\\.))(%|[a-zA-Z]+)?$");
	
	public static Length parse(final String _value) {
		if (_value==null || _value.length()<1)
			return null;
		
		final Matcher match = reLength.matcher(_value);
		if (match.matches()) {
			// A space between digit groups is dropped, so "1 000" reads as 1000.
			Number number = NumberUtil.parseNumber(match.group(1).replaceAll("\\s", ""), null);
			LengthUnit unit = LengthUnit.parse(match.group(2));
			// A unit, when present, must be known. "12" defaults to px, while "12qq" gives null.
			if (number!=null && (unit!=null || match.group(2)==null)) {
				return new Length(number.doubleValue(), (unit == null) ? LengthUnit.Pixel : unit);
			}
		}
		return null;
	}
	
	public final double value;
	public final LengthUnit unit;
	
	private int hashCode;
	
	public Length(final double _value, final LengthUnit _unit) {
		this.value = _value;
		if (_unit==null)
			throw new IllegalArgumentException("unit cannot be null");
		this.unit = _unit;
		
		this.hashCode = Objects.hash(_value, _unit);
	}
	
	/**
	 * _parentPx feeds %, _fontSize feeds em, and absolute units ignore both. Examples: 2em at 16
	 * gives 32, 50% of 200 gives 100, and 12pt gives about 16.
	 */
	public double calculatePx(final double _parentPx, final double _fontSize) {
		switch (unit) {
		case Em:
			return value * _fontSize;
		case Percentage: //% means percentage of parentPx
			return value * _parentPx / 100.0;
		case Centimeter:
			return value * CENTIMETER_TO_PX;
		case Millimeter:
			return value * MILLIMETER_TO_PX;
		case Inch:
			return value * INCH_TO_PX;
		case Pica:
			return value * PICA_TO_PX;
		case Point:
			return value * POINT_TO_PX;
		case Pixel:
			return value;
		default:
			throw new Error("Unhandled unit: " + unit);
		}
	}
	
	@Override
	public String toString() {
		// The unit is always written, even the default, e.g. "12px".
		return NumberUtil.toString(value) + unit.value();
	}
	
	@Override
	public boolean equals(Object _other) {
		if (_other==this)
			return true;
		Length other = (_other instanceof Length) ? (Length)_other : null;
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, consistent
		// with the hash.
		return other!=null && Double.compare(value, other.value)==0 && unit==other.unit;
	}
	
	@Override
	public int hashCode() {
		return hashCode;
	}
}
