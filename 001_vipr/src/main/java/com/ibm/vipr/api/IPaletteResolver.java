package com.ibm.vipr.api;

/**
 * Marker only; callers cast to a specific resolver kind to get colors.
 */
public interface IPaletteResolver
{
	// generic base type of more specific ones
}
