/*
 * Turns an arbitrary value into its display string.
 */
package com.ibm.vipr.renderingservice.data;

public interface IRSFormatter {

	String format(Object value);
	
}
