/*
 * Declares a resolver giving color stops from a domain alone, with no data item.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.data.IContDomain;

public interface ICustomContPaletteResolver extends IPaletteResolver
{
	public IContStops getColorStops(IContDomain _domain);
}
