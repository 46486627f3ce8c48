/*
 * Declares a resolver that derives color stops for a continuous data item over a given domain.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.data.IContDomain;
import com.ibm.vipr.info.IContDataItemInfo;

public interface IContPaletteResolver extends IPaletteResolver
{
	public IContStops getColorStops(IContDataItemInfo _dataItem, IContDomain _domain);
}
