/*
 * Declares a deprecated resolver that maps one data item info to a rendering-service color.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.info.IDataItemInfo;
import com.ibm.vipr.renderingservice.api.IRSColor;

@Deprecated
public interface ISinglePaletteResolver extends IPaletteResolver
{
	public IRSColor getColor(IDataItemInfo _info);
}
