package com.ibm.vipr.renderingservice.property;

/**
 * As a single-method interface, a lambda or method reference can serve as a parser.
 */
@FunctionalInterface
public interface IPropertyParser<TRSValue> {
	/**
	 * Attempt to parse the value into a valid RS Value
	 *
	 * @param current Current value
	 * @param value Value to parse
	 * @param fallback Fallback value
	 * @return Parsed RS value
	 */
	TRSValue parseValue(TRSValue current, Object value, TRSValue fallback);
}
