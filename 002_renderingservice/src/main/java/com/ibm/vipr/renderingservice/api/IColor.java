/*
 * Deprecated color exposed as integer red, green and blue channels plus a double alpha.
 */
package com.ibm.vipr.renderingservice.api;

@Deprecated
public interface IColor {

    public abstract int getRed();

    public abstract int getGreen();

    public abstract int getBlue();

    public abstract double getAlpha();

    public abstract String toString();

}
