/*
 * Categorical palette that maps a data tuple, or one numbered part of that tuple, to a color.
 */
package com.ibm.vipr.renderingservice.api;

import com.ibm.vipr.renderingservice.data.IRSTuple;

public interface IRSCatPalette extends IRSPalette{
	
	IRSColor getColor(IRSTuple tuple);
	IRSColor getColor(IRSTuple tuple, int part);
	
}
