/*
 * A categorical data item that also exposes GeoAttributes describing which geo parts its tuples
 * carry. Construction passes every categorical argument to CatDataItem unchanged and stores the
 * attributes. createClone keeps the same attributes object, so a clone made with a new window,
 * filter or tuples reports the same geo parts as the item it came from.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.ICatDataItem;
import com.ibm.vipr.renderingservice.data.IRSGeoAttributes;
import com.ibm.vipr.renderingservice.data.IRSGeoDataItem;
import com.ibm.vipr.renderingservice.data.IRSItemClassSet;
import com.ibm.vipr.renderingservice.data.IRSTuple;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.List;
import java.util.Set;

class GeoDataItem extends CatDataItem implements IRSGeoDataItem
{
	public GeoDataItem(
		final ICatDataItem _source,
		final Set<String> _decoFilter,
		final SlotRef _slotRef,
		final int _sourceIndex,
		final boolean _mapped,
		int _colIndex,
		int _tupleCount,
		int _start,
		int _end,
		final List<IRSItemClassSet> _itemClassSets,
		final List<IRSTuple> _tuples,
		GeoAttributes _attributes
		)
	{
		super(_source, _decoFilter, _slotRef, _sourceIndex, _mapped, _colIndex,
		      _tupleCount, _start, _end, _itemClassSets, _tuples);

		this.attributes = _attributes;
	}

	@Override
	public IRSGeoAttributes getGeoAttributes()
	{
		return attributes;
	}

	/**
	 * Clone hook used by the categorical base; only the geo attributes are carried over from this
	 * instance.
	 */
	@Override
	protected GeoDataItem createClone(ICatDataItem _source, Set<String> _decoFilter, SlotRef _slotRef, int _sourceIndex,
	                                  boolean _mapped, int _colIndex, int _tupleCount, int _start, int _end,
	                                  List<IRSItemClassSet> _itemClassSets, List<IRSTuple> _tuples)
	{
		return new GeoDataItem(_source, _decoFilter, _slotRef, _sourceIndex, _mapped, _colIndex, _tupleCount, _start, _end, _itemClassSets, _tuples, attributes);
	}

	public final GeoAttributes attributes;
}
