package com.ibm.vipr.property;

/**
 * Interface implemented by String {@link IVizValueProperty} instances. Values must be assigned
 * a String value.
 *
 */
public interface IVizStringProperty extends IVizValueProperty<String> {}
