package com.ibm.vipr.property;

/**
 * Interface implemented by Number {@link IVizValueProperty} instances. Values must be assigned
 * a {@link Number} derived value. Number properties may set their minimum and maximum allowed
 * values.
 *
 */
public interface IVizNumberProperty extends IVizValueProperty<Number> {

    /**
     * The minimum value allowed for this property
     */
    public Number getMinValue();

    /**
     * The maximum value allowed for this property
     */
    public Number getMaxValue();

}
