package com.ibm.vipr.property;

import com.ibm.vipr.vizdef.ValuePropertyDef;

/**
 * Base interface implemented by all visualization value properties. This interface is used to
 * identify properties that represent a single named and typed value.
 *
 */
public interface IVizValueProperty<TValue> extends IVizProperty {

    /**
     * A plain Object, so it equals only itself. Passing it as a value asks for the default value
     * instead of storing this object.
     */
    static final Object Default = new Object();

    /**
     * Narrows IVizProperty.getDef so value properties expose their typed definition.
     */
    public ValuePropertyDef<TValue> getDef();

    /** The current value of this property */
    public TValue getValue();

    /** Establish a new value to this property */
    public TValue setValue(Object _newValue);

    /** True if this property has been modified (including any cascading effects) */
    public boolean isDirty();

    /** A boolean indicating the property may hold a 'null' value */
    public boolean getAllowNull();

    /**
     * A static definition of the default value.
     */
    public TValue getDefaultValue();

    /**
     * True if this property's value is writeable to the host visualization engine.
     */
    public boolean isServiceWritable();

    /**
     * True if values set on this property require data.
     */
    public boolean getRequiresData();

}
