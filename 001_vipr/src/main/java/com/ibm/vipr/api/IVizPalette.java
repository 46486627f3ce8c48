/*
 * Declares a deprecated palette bound to a slot, with index, ordinal, type, name and caption, and
 * a replaceable resolver that supplies its colors.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.vizdef.SlotDef;

@Deprecated
public interface IVizPalette
{
	public SlotDef getSlot();

	public int getIndex();

	public int getOrdinal();
	
	public PaletteType getType();
	
	public String getName();
	
	public String getCaption();

	public IPaletteResolver getResolver();

	public void setResolver(IPaletteResolver _r);
}
