/*
 * Value property whose value is a Length.
 */
package com.ibm.vipr.renderingservice.property;

public interface IRSLengthProperty extends IRSValueProperty<Length> {
}
