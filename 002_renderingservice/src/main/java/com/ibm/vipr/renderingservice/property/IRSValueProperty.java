/*
 * Value property of type TValue, with get, set and peek access plus active, dirty and writable
 * states.
 */
package com.ibm.vipr.renderingservice.property;

public interface IRSValueProperty<TValue> extends IRSProperty {
	TValue getValue();
	void setValue(TValue _value);
	TValue peekValue();
	void setActive(boolean _active);
	boolean isDirty();
	boolean isWritable();
}
