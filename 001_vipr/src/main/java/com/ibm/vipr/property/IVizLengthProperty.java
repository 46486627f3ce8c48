package com.ibm.vipr.property;

import com.ibm.vipr.renderingservice.property.Length;

/**
 * Interface implemented by Length {@link IVizValueProperty} instances. Values must be assigned
 * a {@link Length} derived value.
 *
 */
public interface IVizLengthProperty extends IVizValueProperty<Length> {

    /**
     * If true, Length values assigned to this property may contain negative values.
     */
    public boolean getAllowNegative();

}
