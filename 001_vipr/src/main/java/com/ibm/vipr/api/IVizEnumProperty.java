/*
 * Declares an enum-valued viz property that also exposes the list of values it may take.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.property.EnumValue;
import com.ibm.vipr.property.IVizValueProperty;

import java.util.List;

public interface IVizEnumProperty extends IVizValueProperty<EnumValue>
{
	public List<EnumValue> getPossibleValues();
}
