/*
 * Keyed string lookup in which has lets a caller check for a key before calling get.
 */
package com.ibm.vipr.renderingservice.api;

public interface IRSNls {

	boolean has(String key);
	String get(String key);

}
