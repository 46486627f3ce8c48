package com.ibm.vipr.property;

/**
 * Interface implemented by Boolean {@link IVizValueProperty} instances. Values must be assigned
 * a Boolean value.
 *
 */
public interface IVizBooleanProperty extends IVizValueProperty<Boolean> {}
