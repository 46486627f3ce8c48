package com.ibm.vipr.property;

import com.ibm.vipr.api.IColor;

/**
 * Interface implemented by Color {@link IVizValueProperty} instances. Values must be assigned
 * a {@link IColor} derived value.
 *
 */
public interface IVizColorProperty extends IVizValueProperty<IColor> {}
