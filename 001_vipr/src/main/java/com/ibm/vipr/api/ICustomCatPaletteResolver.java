/*
 * Declares a resolver mapping an index, an ordinal and custom info to a color.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.info.ICustomInfo;

public interface ICustomCatPaletteResolver extends IPaletteResolver
{
	public IColor getColor(int _index, int _ordinal, ICustomInfo _custom);
}
