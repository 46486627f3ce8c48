/*
 * Wraps a decorated source so that any decoration named in the filter set reads as absent, and
 * returns a caller default instead.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.IDecorated;
import com.ibm.vipr.renderingservice.data.IRSDecorated;

import java.util.Set;

abstract class Decorated<TSource extends IDecorated>
		extends DataObject<TSource> implements IRSDecorated {

	protected final Set<String> decoFilter;

	Decorated(TSource _source, Set<String> _decoFilter) {
		super(_source);
		decoFilter = _decoFilter;
	}

	@Override
	public boolean hasDecoration(String _name) {
		// The filter is checked first, so decoFilter must be non-null, and a null source reports
		// no decorations.
		return !decoFilter.contains(_name)
				&& source != null && source.hasDecoration(_name);
	}

	@Override
	public Object getDecoration(String _name, Object _defaultValue) {
		// A filtered name yields the default even when the source holds a value for it.
		return hasDecoration(_name) ?
				source.getDecoration(_name) : _defaultValue;
	}

	@Override
	public Object getDecoration(String _name) {
		return getDecoration(_name, null);
	}

}
