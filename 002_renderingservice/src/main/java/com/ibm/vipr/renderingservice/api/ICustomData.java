package com.ibm.vipr.renderingservice.api;

/**
 * Custom Data used by IRSCustomEncodings and IRSCustomPalettes
 */
public interface ICustomData {

	/**
	 * new type of custom data.  could be decorators, textures, projections, ...
	 * @return unique piece of custom data
	 */
	String getType();
	
	/**
	 * unique id within the type
	 */
	String getId();

}
