/*
 * Specializes the categorical factory so it produces GeoTuple and GeoDataItem instances.
 * createTuple reads latitude, longitude and feature id from the source tuple when it is an
 * IGeoTuple, and otherwise passes nulls on to createGeoTuple. createDataItem copies the geo
 * attributes of a source IGeoDataItem; with no source it calls createGeoAttributes, which throws
 * here, so a subclass that builds items without a source must override it.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.ICatDataItem;
import com.ibm.vipr.data.IGeoAttributes;
import com.ibm.vipr.data.IGeoDataItem;
import com.ibm.vipr.data.IGeoTuple;
import com.ibm.vipr.data.ITuple;
import com.ibm.vipr.renderingservice.data.IRSItem;
import com.ibm.vipr.renderingservice.data.IRSItemClassSet;
import com.ibm.vipr.renderingservice.data.IRSTuple;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.List;
import java.util.Set;

/**
 * The default factory for {@link GeoDataItem} and {@link  Tuple GeoTuples}.
 */
class GeoDataItemFactory extends CatDataItemFactory
{
	@Override
	protected Tuple createTuple
	(
		ITuple _source,
		Set<String> _decoFilter,
		SlotRef _slotRef,
		int _index,
		ItemClassSet _itemClassSet,
		List<IRSItem> _items
	)
	{
		Double latitude = null;
		Double longitude = null;
		String featureId = null;

		// A plain ITuple source yields a GeoTuple whose coordinates and feature id are all null.
		if (_source instanceof IGeoTuple)
		{
			final IGeoTuple geoTuple = (IGeoTuple)_source;

			latitude = geoTuple.getLatitude();
			longitude = geoTuple.getLongitude();
			featureId = geoTuple.getFeatureId();
		}

		return createGeoTuple(
			_source, _decoFilter, _slotRef, _index,
			_itemClassSet, _items,
			latitude, longitude, featureId);
	}

	/**
	 * Overridable construction point for geo tuples, also called directly by subclasses that
	 * assemble tuples themselves.
	 */
	protected GeoTuple createGeoTuple
	(
		ITuple _source,
		Set<String> _decoFilter,
		SlotRef _slotRef,
		int _index,
		ItemClassSet _itemClassSet,
		List<IRSItem> _items,
		Double _latitude,
		Double _longitude,
		String _featureId
	)
	{
		return new GeoTuple(_source, _decoFilter, _slotRef, _index, _itemClassSet, _items, _latitude, _longitude, _featureId);
	}


	@Override
	protected CatDataItem createDataItem
	(
		ICatDataItem _dataItem,
		Set<String> _decoFilter,
		SlotRef _slotRef,
		int _sourceIndex,
		boolean _mapped,
		int _colIndex,
		int _tupleCount,
		int _start,
		int _end,
		List<IRSItemClassSet> _itemClassSets,
		List<IRSTuple> _tuples
	)
	{
		GeoAttributes geoAttr = null;

		if (_dataItem == null)
		{
			geoAttr = createGeoAttributes();
		}
		else
		{
			// A non-null source must be an IGeoDataItem; any other type fails on this cast.
			IGeoAttributes attributes = ((IGeoDataItem)_dataItem).getGeoAttributes();
			geoAttr = new GeoAttributes(attributes.hasCaption(),
			                            attributes.hasLatitude(),
			                            attributes.hasLongitude(),
			                            attributes.hasFeatureId());
		}

		return new GeoDataItem(_dataItem,
		                       _decoFilter,
		                       _slotRef,
		                       _sourceIndex,
		                       _mapped,
		                       _colIndex,
		                       _tupleCount,
		                       _start,
		                       _end,
		                       _itemClassSets,
		                       _tuples,
		                       geoAttr);
	}

	/**
	 * Default for the source-less path: refuses, so only overriding subclasses can create items
	 * without a source.
	 */
	protected GeoAttributes createGeoAttributes()
	{
		throw new UnsupportedOperationException("GeoDataItemFactory must receive a valid IGeoDataItem");
	}
}
