/*
 * Narrows IVizPalette so that its resolver is typed as an ISinglePaletteResolver.
 */
package com.ibm.vipr.api;

public interface IVizSinglePalette extends IVizPalette
{
	@Override
	public ISinglePaletteResolver getResolver();
	
	public void setResolver(ISinglePaletteResolver _r);
}
