/*
 * Single-method formatter that turns any value into a string, so a lambda can supply it.
 */
package com.ibm.vipr.data;

@FunctionalInterface
public interface IFormatter {

	String format(Object _value);
}
