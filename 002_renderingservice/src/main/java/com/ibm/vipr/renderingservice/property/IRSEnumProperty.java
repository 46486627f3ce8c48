/*
 * Value property whose value is a String, typed apart from IRSStringProperty.
 */
package com.ibm.vipr.renderingservice.property;

@SuppressWarnings("unused")
public interface IRSEnumProperty extends IRSValueProperty<String> {
}
