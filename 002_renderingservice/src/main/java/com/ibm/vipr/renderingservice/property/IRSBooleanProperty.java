/*
 * Value property whose value is a Boolean.
 */
package com.ibm.vipr.renderingservice.property;

public interface IRSBooleanProperty extends IRSValueProperty<Boolean> {
}
