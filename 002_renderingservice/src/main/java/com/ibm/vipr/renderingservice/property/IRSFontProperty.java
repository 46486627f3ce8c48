/*
 * Value property whose value is a Font.
 */
package com.ibm.vipr.renderingservice.property;

public interface IRSFontProperty extends IRSValueProperty<Font> {
}
