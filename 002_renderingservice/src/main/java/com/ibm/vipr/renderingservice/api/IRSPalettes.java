package com.ibm.vipr.renderingservice.api;

/**
 * A list of palettes with an additional String name lookup capability
 *
 */
public interface IRSPalettes extends Iterable<IRSPalette> {
	
	/**
	 * Lookup a IRSPalette by name
	 * 
	 * @param name
	 * @return IRSPalette or null if not available
	 */
	IRSPalette get(String name);

	/**
	 * Lookup n-th of IRSPalette
	 * @param i - index of the IRSPalette requested
	 * @return IRSPalette
	 */
	IRSPalette get(int i);
	
	/**
	 * @return size of palettes
	 */
	int size();
}
