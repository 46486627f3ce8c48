/*
 * Color type that adds no members to IColor and is not marked deprecated.
 */
package com.ibm.vipr.renderingservice.api;

public interface IRSColor extends IColor {
	
}
