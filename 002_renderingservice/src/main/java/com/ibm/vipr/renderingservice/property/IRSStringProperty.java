/*
 * Value property whose value is a String.
 */
package com.ibm.vipr.renderingservice.property;

public interface IRSStringProperty extends IRSValueProperty<String> {
}
