/*
 * Empty supertype that the categorical, continuous and custom palette interfaces all extend.
 */
package com.ibm.vipr.renderingservice.api;

public interface IRSPalette {

}
