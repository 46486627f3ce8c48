/*
 * Color stop whose getColor is narrowed covariantly to return IRSColor instead of IColor.
 */
package com.ibm.vipr.renderingservice.api;

public interface IRSColorStop extends IColorStop {
	
	@Override
	IRSColor getColor();
	
}
