/*
 * Value property whose value is an IRSColor.
 */
package com.ibm.vipr.renderingservice.property;

import com.ibm.vipr.renderingservice.api.IRSColor;

public interface IRSColorProperty extends IRSValueProperty<IRSColor> {
}
