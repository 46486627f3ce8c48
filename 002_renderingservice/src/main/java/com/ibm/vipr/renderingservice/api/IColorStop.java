/*
 * Deprecated color stop that pairs an IColor with two numbers, at and value.
 */
package com.ibm.vipr.renderingservice.api;

@Deprecated
public interface IColorStop {

    public abstract IColor getColor();

    public abstract Number getAt();

    public abstract Number getValue();
    
}
