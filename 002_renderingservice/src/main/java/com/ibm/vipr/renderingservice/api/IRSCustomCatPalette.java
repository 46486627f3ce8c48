package com.ibm.vipr.renderingservice.api;

/**
 * Takes tuple and part as plain int indexes rather than an IRSTuple.
 */
public interface IRSCustomCatPalette extends IRSPalette {

	/**
	 * returns the RSColor for the datum (part) of the tuple managed by the custom palette 
	 * 
	 * @param tuple - tuple index
	 */
	@SuppressWarnings("deprecation")
	IRSColor getColor(int tuple, int part, ICustomData fillProps);
}
