/*
 * Value property whose value is a Number.
 */
package com.ibm.vipr.renderingservice.property;

public interface IRSNumberProperty extends IRSValueProperty<Number> {
}
