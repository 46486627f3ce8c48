/*
 * Builds one GeoDataItem from separate caption, feature id, latitude and longitude data items
 * bound to segments of a geo slot, producing one GeoTuple per data point. create must run before
 * resolveTuple, because it stores the built item that resolveTuple reads. create sets
 * geoAttributes from which segments were mapped before calling createDataItem with a null source,
 * so the inherited path picks them up through createGeoAttributes. As an ICatDataItem it reports
 * no decorations, item class sets or tuples.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.DataItemType;
import com.ibm.vipr.data.ICatDataItem;
import com.ibm.vipr.data.IDataPoint;
import com.ibm.vipr.data.IItemClassSet;
import com.ibm.vipr.data.ITuple;
import com.ibm.vipr.data.IValue;
import com.ibm.vipr.data.ValueType;
import com.ibm.vipr.renderingservice.data.IRSItem;
import com.ibm.vipr.renderingservice.data.IRSItemClass;
import com.ibm.vipr.renderingservice.data.IRSItemClassSet;
import com.ibm.vipr.renderingservice.data.IRSTuple;
import com.ibm.vipr.renderingservice.data.RSFormatKind;
import com.ibm.vipr.vizdef.GeoSlotRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * An auxiliary class for geo item/slot/factory-less data items.
 */
class GeoSegmentDataItemFactory extends GeoDataItemFactory implements ICatDataItem
{
	/**
	 * Returns null for a missing value, a non-numeric value or a null number, so unmapped or
	 * absent coordinates stay null on the tuple.
	 */
	private static Double latLongFromSource(IValue _value)
	{
		Double result = null;

		if (_value != null && _value.getValueType() == ValueType.Numeric)
		{
			Number v = (Number)_value.getValue();

			if (v != null)
			{
				result = v.doubleValue();
			}
		}

		return result;
	}


	/**
	 * mapping holds, per segment position, the index of the bound data item in the list given to
	 * create, or null where that segment is unbound.
	 */
	public GeoSegmentDataItemFactory(int _index,
			final Set<String> _decoFilter,
			final GeoSlotRef _slotRef,
			final List<Integer> _mapping)
	{
		this.index = _index;
		this.decoFilter = _decoFilter;
		this.slotRef = _slotRef;
		this.mapping = _mapping;

		this.dataItem = null;
		this.geoAttributes = null;
	}

	CatDataItem create
	(
		List<DataItem<?>> _dataItems,
		Iterable<IDataPoint> _dataPointSources,
		int _colIndex
	)
	{
		List<IRSItemClassSet> itemClassSets = new ArrayList<IRSItemClassSet>();
		List<IRSTuple> tuples = new ArrayList<IRSTuple>();
		ItemClassSet emptyIcs = null;

		CatDataItem captionDI = null;
		CatDataItem featureIdDI = null;
		ContDataItem latitudeDI = null;
		ContDataItem longitudeDI = null;

		// Resolves each bound segment to its data item by part; if two segments share a part the
		// later one wins, and the casts require caption and feature id to be categorical and
		// coordinates continuous.
		for (int i = 0, len = slotRef.segments.size(); i < len; ++i)
		{
			Integer mapping = this.mapping.get(i);

			if (mapping != null)
			{
				DataItem<?> dataItem = _dataItems.get(mapping);

				switch (slotRef.segments.get(i).part)
				{
				case Caption:
					captionDI = (CatDataItem)dataItem;
					break;
				case FeatureId:
					featureIdDI = (CatDataItem)dataItem;
					break;
				case Latitude:
					latitudeDI = (ContDataItem)dataItem;
					break;
				case Longitude:
					longitudeDI = (ContDataItem)dataItem;
					break;
				default:
					throw new Error("Unknown segment part: " + slotRef.segments.get(i).part);
				}
			}
		}

		for (IDataPoint dataPoint : _dataPointSources)
		{
			Tuple caption = null;
			String featureId = null;
			Double latitude = null;
			Double longitude = null;

			if (captionDI != null)
			{
				// The data point gives the tuple index for the caption item's source, so the
				// caption tuple is looked up rather than rebuilt.
				caption = (Tuple)captionDI.getTuple(
					dataPoint.getTupleIndex(captionDI.sourceIndex));
			}

			if (featureIdDI != null)
			{
				IRSTuple tuple = featureIdDI.getTuple(
					dataPoint.getTupleIndex(featureIdDI.sourceIndex));

				if (tuple != null)
				{
					// The feature id is the label caption of the tuple; a missing tuple leaves it
					// null.
					featureId = tuple.getCaption(RSFormatKind.Label);
				}
			}

			if (latitudeDI != null)
			{
				latitude = latLongFromSource(
					dataPoint.getValue(latitudeDI.sourceIndex));
			}

			if (longitudeDI != null)
			{
				longitude = latLongFromSource(
					dataPoint.getValue(longitudeDI.sourceIndex));
			}

			ItemClassSet itemClassSet;
			List<IRSItem> items;

			if (caption != null)
			{
				itemClassSet = caption.itemClassSet;
				items = caption.items;
			}
			else
			{
				// Caption-less tuples share one empty item class set, built lazily once per create
				// call, and an immutable empty item list.
				itemClassSet = emptyIcs;
				items = EMPTY_ITEMS;

				if (itemClassSet == null)
				{
					emptyIcs = itemClassSet = new ItemClassSet(null, slotRef, EMPTY_ITEMCLASSES);
				}
			}

			// Each item class set is listed once, in the order first met.
			if (itemClassSets.indexOf(itemClassSet) < 0)
			{
				itemClassSets.add(itemClassSet);
			}

			// The tuple index equals its position in tuples, so the nth data point maps to tuple
			// n; resolveTuple relies on this.
			GeoTuple tuple = createGeoTuple(
				(caption != null) ? caption.source : null,
				decoFilter,
				slotRef,
				tuples.size(),
				itemClassSet,
				items,
				latitude, longitude, featureId);

			tuples.add(tuple);
		}

		// Must be set before createDataItem, whose null-source path reads it through
		// createGeoAttributes.
		geoAttributes = new GeoAttributes(
			captionDI != null,
			latitudeDI != null,
			longitudeDI != null,
			featureIdDI != null);

		int tupleCount = tuples.size();

		// Marked mapped, with a window spanning every tuple; five data points give tuples 0 to 4,
		// start 0 and end 5.
		this.dataItem = (GeoDataItem)createDataItem(null,
			decoFilter,
			slotRef,
			index,
			true,
			_colIndex,
			tupleCount,
			0, tupleCount,
			itemClassSets,
			tuples);

		return this.dataItem;
	}

	/**
	 * Takes the data point's position in the order create iterated them; valid only after create
	 * has stored the item.
	 */
	IRSTuple resolveTuple(int _dataPointIndex)
	{
		return dataItem.tuples.get(_dataPointIndex);
	}

	@Override
	protected GeoAttributes createGeoAttributes()
	{
		return geoAttributes;
	}

	private GeoDataItem dataItem;
	private GeoAttributes geoAttributes;

	public final int index;
	private final Set<String> decoFilter;
	public final GeoSlotRef slotRef;
	public final List<Integer> mapping;

	/**
	 * Shared immutable empty lists used for caption-less tuples and the empty item class set.
	 */
	private static List<IRSItem> EMPTY_ITEMS = Collections.unmodifiableList(new ArrayList<IRSItem>(0));
	private static List<IRSItemClass> EMPTY_ITEMCLASSES = Collections.unmodifiableList(new ArrayList<IRSItemClass>(0));


	// -- ICatDataItem -------------------------

	@Override
	public boolean hasDecoration(String _name)
	{
		// Every ICatDataItem method returns an empty answer: no decorations, no item class sets,
		// no tuples and a zero-length data window.
		return false;
	}

	@Override
	public Object getDecoration(String _name)
	{
		return null;
	}

	@Override
	public DataItemType getType()
	{
		return DataItemType.Cat;
	}

	@Override
	public int getItemClassSetCount()
	{
		return 0;
	}

	@Override
	public IItemClassSet getItemClassSet(int _index)
	{
		return null;
	}

	@Override
	public int getTupleCount()
	{
		return 0;
	}

	@Override
	public int getDataWindowStart()
	{
		return 0;
	}

	@Override
	public int getDataWindowEnd()
	{
		return 0;
	}

	@Override
	public ITuple getTuple(int _indexOnDataItem)
	{
		return null;
	}
}
