/*
 * Declares a deprecated, evented, iterable collection of palettes looked up by name or index.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.event.IEvented;

@Deprecated
public interface IVizPalettes extends IEvented, Iterable<IVizPalette>
{
	public IVizPalette get(String _name);
	
	public IVizPalette get(int _index);
	
	public int size();
}
