/*
 * Immutable color stop pairing a color with a relative position (at), an absolute data value, or
 * both; the single-purpose factories leave the unused one null.
 */
package com.ibm.vipr.renderingservice.util;

import com.ibm.vipr.renderingservice.api.IRSColor;
import com.ibm.vipr.renderingservice.api.IRSColorStop;

public class ColorStop implements IRSColorStop {
	private final IRSColor color;
	private final Number at;
	private final Number value;

	/**
	 * For example, createAbsolute(c, 50) gives at null and value 50.0.
	 */
	public static IRSColorStop createAbsolute(IRSColor _color, double _value) {
		return new ColorStop(_color, null, _value);
	}

	public static IRSColorStop createRelative(IRSColor _color, double _at) {
		return new ColorStop(_color, _at, null);
	}

	public static IRSColorStop create(IRSColor _color, double _at, double _value) {
		return new ColorStop(_color, _at, _value);
	}

	/**
	 * Copies any IRSColorStop into this class, returning null for null input and keeping nulls in
	 * at or value.
	 */
	public static IRSColorStop from(IRSColorStop _stop) {
		if (_stop == null)
			return null;

		return new ColorStop(_stop.getColor(), _stop.getAt(), _stop.getValue());
	}

	private ColorStop(IRSColor _color, Number _at, Number _value) {
		color = _color;
		at = _at;
		value = _value;
	}

	public IRSColor getColor() {
		return color;
	}

	public Number getAt() {
		return at;
	}

	public Number getValue() {
		return value;
	}
}
