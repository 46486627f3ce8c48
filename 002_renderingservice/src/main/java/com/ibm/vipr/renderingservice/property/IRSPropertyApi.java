/*
 * Looks up deprecated-property handlers by type and value parsers by name.
 */
package com.ibm.vipr.renderingservice.property;

public interface IRSPropertyApi {
	IDeprecatedProperty<?> deprecated(String type);

	IPropertyParser<?> parser(String name);
}
