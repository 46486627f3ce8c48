package com.ibm.vipr.renderingservice.api;

import java.util.Map;

/**
 * Represents a slot capable of participating in one or more data encodings
 */
public interface IRSCapability {
	String getSlot();
	String getName();
	/**
	 * Free-form attribute map whose values are untyped Objects, so callers must cast.
	 */
	Map<String, Object> getAttributes();
}
