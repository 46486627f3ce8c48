package com.ibm.vipr.renderingservice.util;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Utility to convert between numbers and strings.
 * 
 *
 */
public abstract class NumberUtil {
	
	/// The number parser to be used to convert between string and doubles.
	private static final NumberFormat parser = NumberFormat.getInstance(Locale.ENGLISH);
	//-------------------------------------------------------------------------------------------------

	
	/**
	 * Parses a given number string to a {@link Number}.
	 * 
	 * @param _value
	 * @param _fallback
	 * 
	 * @return The parsed value.
	 */
	public static Number parseNumber(String _value, Number _fallback) {
		if (_value == null)
			return _fallback;
		
		// parse reads only a leading number, so "12abc" yields 12. Integral text comes back as a
		// Long ("42") and other text as a Double ("4.5"). An empty or non-numeric string throws
		// and yields _fallback.
		try {
			// NumberFormat is not thread-safe, so every use of the shared instance locks on it.
			// Locale.ENGLISH fixes '.' as the decimal mark and ',' for grouping, whatever the
			// default locale.
			synchronized (parser) {
				// A leading plus sign is removed before the parser handles the rest.
				return parser.parse(_value.startsWith("+") ? _value.substring(1) : _value);
			}
		} catch (ParseException e) {
			return _fallback;
		}
	}
	//-------------------------------------------------------------------------------------------------

	
	/**
	 * Formats a given number to it's string representation.
	 * 
	 * @param _value
	 * 
	 * @return The string. Empty string if there is no valid value. Never null.
	 */
	public static String toString(Number _value) {
		synchronized (parser) {
			// Formatting uses grouping and at most three fraction digits, so 1234.56789 becomes
			// "1,234.568".
			return _value == null ? "" : parser.format(_value.doubleValue());
		}
	}
	//-------------------------------------------------------------------------------------------------

	
	public static int clamp(int _low, int _value, int _high) {
		// Assumes _low <= _high. Otherwise a value below _low returns _low, e.g. clamp(5, 3, 1) is
		// 5.
		return _value < _low ? _low : _value > _high ? _high : _value;
	}

	/**
	 * NaN fails both comparisons and is returned unchanged.
	 */
	public static double clamp(double _low, double _value, double _high) {
		return _value < _low ? _low : _value > _high ? _high : _value;
	}

}
