/*
 * Base property contract: a name, a type string and an active flag.
 */
package com.ibm.vipr.renderingservice.property;

public interface IRSProperty {
	String getName();
	String getType();
	boolean isActive();
}
