/*
 * Decorated value with a ValueType, a caption for each FormatKind and the raw value object.
 */
package com.ibm.vipr.data;

public interface IValue extends IDecorated {

	ValueType getValueType();
	
	String getCaption(FormatKind _kind);
	
	Object getValue();
}
