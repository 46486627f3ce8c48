package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.DataItemType;
import com.ibm.vipr.data.ICatDataItem;
import com.ibm.vipr.data.IContDataItem;
import com.ibm.vipr.data.IDataItem;
import com.ibm.vipr.data.IDataPoint;
import com.ibm.vipr.data.IDataSet;
import com.ibm.vipr.data.IDataSetMapping;
import com.ibm.vipr.data.IGeoDataItem;
import com.ibm.vipr.data.ITemporalDataItem;
import com.ibm.vipr.internal.util.VIPRNls;
import com.ibm.vipr.renderingservice.data.IRSDataItem;
import com.ibm.vipr.renderingservice.data.IRSDataPoint;
import com.ibm.vipr.renderingservice.data.IRSDatum;
import com.ibm.vipr.renderingservice.data.RSDataItemType;
import com.ibm.vipr.vizdef.DataSetDef;
import com.ibm.vipr.vizdef.GeoSegmentRef;
import com.ibm.vipr.vizdef.GeoSlotRef;
import com.ibm.vipr.vizdef.GeoSpatialPart;
import com.ibm.vipr.vizdef.SlotRef;
import com.ibm.vipr.vizdef.SlotSubType;
import com.ibm.vipr.vizdef.SlotType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Builds a DataSet from a source data set and its definitions. It resolves slot mappings, wraps
 * the data items, then fills one flat row per data point, keyed by an ordinal made from
 * categorical tuple positions.
 */
class DataSetFactory {

	// Factories
	// ---------

	private static final ContDataItemFactory difContinuous = new ContDataItemFactory();
	private static final CatDataItemFactory difCategorical = new CatDataItemFactory();
	private static final GeoDataItemFactory difGeoSpatial = new GeoDataItemFactory();
	private static final TemporalDataItemFactory difTemporal = new TemporalDataItemFactory();


	// FUNCTIONS
	// ---------

	private static int getCount(Iterable<IDataPoint> _iterable) {
		// Returns -1 when the size is not known without iterating; the caller then copies the
		// points into a list.
		if (_iterable instanceof Collection<?>)
			return ((Collection<IDataPoint>)_iterable).size();
		else
			return -1;
	}

	/**
	 * A list can be counted and walked more than once: by geo-segment creation and by the row
	 * loop.
	 */
	private static Iterable<IDataPoint> toArrayList(Iterable<IDataPoint> _iterable) {
		ArrayList<IDataPoint> result = new ArrayList<>();
		for (IDataPoint dataPoint : _iterable) {
			result.add(dataPoint);
		}
		return result;
	}

	/**
	 * Data set slots come first, then host slots whose names it does not redefine. Slot indices in
	 * the mappings follow this order.
	 */
	private static List<SlotRef> gatherSlots(DataSetDef _hostDataSetDef, DataSetDef _dataSetDef) {
		// Gather slots which apply to this dataSet
		List<SlotRef> dataSetSlots = new ArrayList<>(_dataSetDef.slots.size() + 2);
		for (SlotRef slotRef : _dataSetDef.slots) {
			dataSetSlots.add(slotRef);
		}
		for (SlotRef slotRef : _hostDataSetDef.slots) {
			if (!_dataSetDef.hasSlot(slotRef.name))
				dataSetSlots.add(slotRef);
		}
		return dataSetSlots;
	}

	/**
	 * A null or negative index means unmapped and yields -1. An index past the list, or one
	 * pointing at a null item, throws. Categorical slots need categorical items and continuous
	 * slots need continuous items; other slot types are not checked.
	 */
	private static int validateDataItemIndex(Integer _index, SlotType _slotType, List<IDataItem> _dataItems) {

		int iDataItem = _index == null ? -1 : _index;
		if (iDataItem < 0)
			return -1;

		// Verify the mapped DataItem
		// --------------------------

		if (iDataItem >= _dataItems.size())
			throw new RuntimeException("Invalid DataItem index: " + iDataItem);
		IDataItem dataItem = _dataItems.get(iDataItem);
		if (dataItem == null)
			throw new RuntimeException("Cannot map to null DataItem at index: " + iDataItem);
		// Validate the mapped data item
		if (_slotType == SlotType.Cat && dataItem.getType() != DataItemType.Cat
		|| _slotType == SlotType.Cont && dataItem.getType() != DataItemType.Cont) {
			throw new Error("Cannot map a " + dataItem.getType() + " dataItem to a " + _slotType + " slot");
		}

		return iDataItem;
	}

	private static boolean hasSubType(SlotSubType _subType, IDataItem _dataItem) {
		if (_subType == SlotSubType.GeoSpatial && _dataItem instanceof IGeoDataItem)
			return true;
		if (_subType == SlotSubType.Temporal && _dataItem instanceof ITemporalDataItem)
			return true;
		return false;
	}

	/**
	 * The first slot ref that is not a geo segment decides, if it requires its subtype or the item
	 * matches it. A null subtype counts as None, so the search goes on. A null or empty list gives
	 * None.
	 */
	private static SlotSubType getSubType(List<SlotRef> _slotRefs, IDataItem _dataItem) {
		// Get subType from slotRefs (preferred) or the dataItem
		SlotSubType subType = SlotSubType.None;
		int len = _slotRefs != null ? _slotRefs.size() : 0;
		for (int i = 0; i < len && subType == SlotSubType.None; i++) {
			SlotRef slotRef = _slotRefs.get(i);
			if (!(slotRef instanceof GeoSegmentRef)
			&&  (!slotRef.subTypeOptional || hasSubType(slotRef.subType, _dataItem))) {
				subType = slotRef.subType;
			}
			if (subType == null)
				subType = SlotSubType.None;
		}
		return subType;
	}

	/**
	 * Geo and temporal factories are returned as categorical factories, so only categorical items
	 * should reach this.
	 */
	private static CatDataItemFactory determineFactory(List<SlotRef> _slotRefs, IDataItem _dataItem) {
		// Get subType from slotRefs (preferred) or the dataItem
		switch (getSubType(_slotRefs, _dataItem)) {
			case GeoSpatial:
				return difGeoSpatial;
			case Temporal:
				return difTemporal;
			case None:
			default:
				return difCategorical;
		}
	}

	/**
	 * An item already bound to another slot ref is cloned for this slot. A cloned column item
	 * takes the next column index and is appended to _colDataItems. An unmapped categorical slot
	 * gets one virtual item; other unmapped slots get none.
	 */
	private static Slot createSlot(Set<String> _decoFilter, SlotRef _slotRef, List<Integer> _mapping,
	List<DataItem<?>> _dataItems, List<DataItem<?>> _colDataItems, boolean _forViz, VIPRNls _nls) {

		// Process data item mapping
		// -------------------------

		List<IRSDataItem> dataItems;
		int dataItemCount = _mapping.size();
		boolean mapped = dataItemCount > 0;
		if (mapped) {
			dataItems = new ArrayList<IRSDataItem>(dataItemCount);

			// For every mapped DataItem in index order
			for (int iDataItem = 0; iDataItem < dataItemCount; iDataItem++) {
				// Get real, mapped DataItem
				DataItem<?> dataItem = _dataItems.get(_mapping.get(iDataItem));
				// Reference comparison: only the first slot an item was created for keeps the
				// original object.
				if (dataItem.slotRef != _slotRef) {
					dataItem = dataItem.clone(_decoFilter, _slotRef, dataItem.colIndex < 0 ? dataItem.colIndex : _colDataItems.size());
					if (dataItem.colIndex >= 0)
						_colDataItems.add(dataItem);
				}
				dataItems.add(dataItem);
			}
		}
		else {
			dataItems = new ArrayList<IRSDataItem>(_slotRef.type == SlotType.Cat ? 1 : 0);
			// If the slot maps directly to a virtual dataItem, create it and add
			if (_slotRef.type == SlotType.Cat) {
				dataItems.add(difCategorical.virtual(_decoFilter, _slotRef, _nls));
			}
		}

		return new Slot(_slotRef, mapped, dataItems, _forViz);
	}

	/**
	 * Column items are put in slot order, then any unplaced ones in their existing order. A count
	 * mismatch throws, e.g. when one slot maps the same index twice.
	 */
	private static List<DataItem<?>> sortBySlot(List<DataItem<?>> _dataItems, List<Slot> _slots) {

		int dataItemCount = _dataItems.size();
		List<DataItem<?>> dataItemsSorted = new ArrayList<>(_dataItems.size());

		// Order the DataItems by the Slots they are mapped to
		for (Slot slot : _slots) {
			for (IRSDataItem rsDataItem : slot.dataItems) {
				DataItem<?> dataItem = (DataItem<?>)rsDataItem;
				if (dataItem.colIndex >= 0)
					dataItemsSorted.add(dataItem);
			}
		}

		// Add in (any) columns that are not assigned to a slot
		if (dataItemsSorted.size() < dataItemCount) {
			for (DataItem<?> dataItem : _dataItems) {
				if (dataItemsSorted.indexOf(dataItem) < 0)
					dataItemsSorted.add(dataItem);
			}
		}

		// Validations
		// -----------
		if (dataItemsSorted.size() != dataItemCount)
			throw new Error("Data processing error: not all data items are resolved");
		return dataItemsSorted;
	}

	/**
	 * The outer list must be pre-sized with nulls. Inner lists are created on first use.
	 */
	private static void addReverseMapping(List<List<SlotRef>> _reverseMappings, int _dataItemIndex, SlotRef _slotRef) {
		List<SlotRef> mapping = _reverseMappings.get(_dataItemIndex);
		if (mapping == null)
			_reverseMappings.set(_dataItemIndex, mapping = new ArrayList<>());
		mapping.add(_slotRef);
	}

	/**
	 * Returns one index list per slot, in slot order. It fills _reverseMappings and may append
	 * GeoSegmentDataItemFactory entries to _dataItems, so that list grows past the source count.
	 * With no mapping, slot i binds to item i when that item is non-null.
	 */
	static List<List<Integer>> createMappings(DataSetDef _hostDataSetDef, List<SlotRef> _slots, IDataSetMapping _mapping,
	List<IDataItem> _dataItems, Set<String> _decoFilter, List<List<SlotRef>> _reverseMappings) {

		final int slotCount = _slots.size();
		final int dataItemCount = _dataItems.size();
		List<List<Integer>> result = new ArrayList<>(slotCount);

		for (int slotIndex = 0; slotIndex < slotCount; slotIndex++) {
			SlotRef slotRef = _slots.get(slotIndex);

			// Check for geo-segments
			GeoSlotRef geoSlotRef = slotRef.subType == SlotSubType.GeoSpatial ? (GeoSlotRef)slotRef : null;
			int segmentCount = geoSlotRef == null ? 0 : geoSlotRef.segments.size();

			int mappedCount = 0;
			List<Integer> mapping = null;
			if (_mapping != null) {
				List<Integer> source = null;
				int sourceItemCount;

				// Only host slots are looked up; slots defined only on this data set get no
				// explicit items.
				if (_hostDataSetDef.hasSlot(slotRef.name))
					source = _mapping.getDataItemsFor(slotRef);
				// Get mapped DataItem count
				sourceItemCount = source == null ? 0 : source.size();

				if (!slotRef.multiDataItem && sourceItemCount > 1) {
					throw new Error("Multiple DataItems mapped to slot " + slotRef.name + ", which is not allowed");
				}

				// Only use geo-segments if no explicit DataItem mappings (for the slot) exist
				if (sourceItemCount < 1 && segmentCount > 0) {

					// Segments are used only when the slot itself has no explicit items.
					List<Integer> segmentMappings = new ArrayList<>(segmentCount);
					for (int iSegment = 0; iSegment < segmentCount; iSegment++) {
						// Get the geo-segment
						GeoSegmentRef segmentRef = geoSlotRef.segments.get(iSegment);
						int dataItemIndex = -1;

						// Get a single mapping if available
						source = _mapping.getDataItemsFor(segmentRef);
						sourceItemCount = source == null ? 0 : source.size();
						if (sourceItemCount > 1)
							throw new Error("Only one dataItem may be mapped to segment " + segmentRef.name);

						// If specified, get mapped DataItem index
						if (sourceItemCount > 0)
							dataItemIndex = validateDataItemIndex(source.get(0), segmentRef.type, _dataItems);

						// If the segment maps to a DataItem then store its index now
						if (dataItemIndex >= 0) {
							// Mapped caption segments are recorded, but alone they do not create
							// the virtual geo item.
							segmentMappings.add(dataItemIndex);
							// Store segment ref in reverse mappings since it maps to an actual DataItem
							addReverseMapping(_reverseMappings, dataItemIndex, segmentRef);
							// Prefer a virtual geo-segment over any specific segment mappings
							if (mappedCount < 1 && segmentRef.part != GeoSpatialPart.Caption)
								mappedCount = 1;
						}
						// If the segment does not map to a DataItem, verify it is optional
						else {
							// Unmapped optional segments store null, so positions stay aligned
							// with geoSlotRef.segments.
							if (!segmentRef.optional)
								throw new Error("Cannot leave segment " + segmentRef.name + " unmapped, it is not optional");
							// Store null as placeholder
							segmentMappings.add(null);
						}
					}

					// If the geo segments represent a single virtual geoSpatial DataItem
					// ------------------------------------------------------------------
					mapping = new ArrayList<Integer>(mappedCount);
					// The virtual item takes the next index, e.g. index 4 after 4 source items;
					// the factory entry reserves it.
					if (mappedCount > 0) {
						// Mapping is to the next DataItem index
						mapping.add(_dataItems.size());
						// Store instructions to create geo-segment DataItem
						_dataItems.add(new GeoSegmentDataItemFactory(mapping.get(0), _decoFilter, geoSlotRef, segmentMappings));
					}
				}
				// For any slot (with DataItem mappings) create a mapping array
				else {
					mapping = new ArrayList<Integer>(sourceItemCount);

					// For each mapped DataItem index
					for (int sourceIndex = 0; sourceIndex < sourceItemCount; sourceIndex++) {
						// Validate the DataItem
						int dataItemIndex = validateDataItemIndex(source.get(sourceIndex), slotRef.type, _dataItems);
						// Negative indexes are skipped and do not count toward mappedCount.
						if (dataItemIndex >= 0) {
							mapping.add(dataItemIndex);
							mappedCount++;
							// Add the reverse mapping
							addReverseMapping(_reverseMappings, dataItemIndex, slotRef);
						}
					}
				}
			}
			// If no DataItems are mapped by default, then connect Slot to the DataItem of equal index
			else if (slotIndex < dataItemCount && _dataItems.get(slotIndex) != null) {
				mapping = new ArrayList<>(1);
				mapping.add(slotIndex);
				mappedCount++;
				// Add the reverse mapping
				addReverseMapping(_reverseMappings, slotIndex, slotRef);
			}

			// A required geo slot whose segments map only captions also fails here.
			if (mappedCount < 1 && !slotRef.optional)
				throw new Error("Cannot leave slot " + slotRef.name + " unmapped, it is not optional");

			// Unmapped slots get an empty list, so the result index always equals the slot index.
			result.add(mapping != null ? mapping : new ArrayList<>(0));
		}

		return result;
	}

	/**
	 * Orders by ordinal, then by offset, which is arrival order among points with the same
	 * ordinal.
	 */
	private static int compareDataPoint(IRSDataPoint _a, IRSDataPoint _b) {
		DataPoint a = (DataPoint)_a;
		DataPoint b = (DataPoint)_b;
		return a.ordinal == b.ordinal
		? a.offset - b.offset
		: a.ordinal < b.ordinal ? -1 : 1;
	}

	public DataSetFactory() {
	}

	public DataSet process(DataSetDef _hostDataSetDef, DataSetDef _dataSetDef, IDataSet _dataSetSource,
	IDataSetMapping _mapping, Set<String> _decoFilter, VIPRNls _nls) {

		// Gather Slots found on the Element
		// ---------------------------------

		List<SlotRef> dataSetSlots = gatherSlots(_hostDataSetDef, _dataSetDef);

		// DataSet.slots collection
		// ------------------------

		int slotCount = dataSetSlots.size();
		List<Slot> slots = new ArrayList<>(slotCount);

		// DataSet.[col]DataItems collection
		// ---------------------------------

		DomainResolver domain = null;

		int sourceVolume = -1;	// Source category volume, -1 until a non-null DataItem is found
		int sourceDataItemCount = _dataSetSource.getDataItemCount();
		List<DataItem<?>> colDataItems = new ArrayList<>();
		// The extra capacity leaves room for one appended geo-segment entry.
		List<IDataItem> dataItemSources = new ArrayList<>(sourceDataItemCount + 1);

		// Initialize data source items
		for (int iDataItem = 0; iDataItem < sourceDataItemCount; iDataItem++) {
			IDataItem dataItem = _dataSetSource.getDataItem(iDataItem);
			if (dataItem != null) {
				if (sourceVolume < 0)
					sourceVolume = 1;
				// Type checking
				if (dataItem.getType() == null) {
					throw new Error("DataItem type must be set to categorical or continuous");
				}
			}
			// Store DataItem even if NULL since it preserves index positions
			dataItemSources.add(dataItem);
		}

		// Normalize the DataItem -> SlotRef mappings
		// ------------------------------------------

		List<List<SlotRef>> reverseMappings = DomainResolver.createFixed(sourceDataItemCount);
		// createMappings may append geo-segment entries, so the count is read after it.
		List<List<Integer>> mappings = createMappings(_hostDataSetDef, dataSetSlots, _mapping, dataItemSources, _decoFilter, reverseMappings);
		int dataItemCount = dataItemSources.size();

		// Allocate DataPoint objects for maximum size
		// -------------------------------------------

		Iterable<IDataPoint> dataPointSources = _dataSetSource.getDataPoints();
		int dataPointCount = getCount(dataPointSources);

		// If the count is unavailable, convert to ArrayList
		if (dataPointCount < 0) {
			dataPointSources = toArrayList(dataPointSources);
			dataPointCount = getCount(dataPointSources);
		}

		List<IRSDataPoint> dataPoints = new ArrayList<>(dataPointCount);

		// Process DataItems in user order
		// -------------------------------

		List<DataItem<?>> dataItems = new ArrayList<>(dataItemCount);
		// Only source items are built here. Geo-segment factories need the finished source items,
		// so they run after.
		for (int iDataItem = 0; iDataItem < sourceDataItemCount; iDataItem++) {

			IDataItem dataItemSource = dataItemSources.get(iDataItem);
			DataItem<?> dataItem = null;

			if (dataItemSource != null) {
				if (sourceVolume < 0)
					sourceVolume = 1;
				DataItemType type = dataItemSource.getType();
				// Get the reverse mappings for this DataItem
				List<SlotRef> reverseMapping = reverseMappings.get(iDataItem);
				boolean mapped = reverseMapping != null && reverseMapping.size() > 0;
				SlotRef slotRef = mapped ? reverseMapping.get(0) : null;

				// For categorical DataItems
				// -------------------------
				if (type == DataItemType.Cat) {
					// reverseMapping may be null; getSubType then gives None and the categorical
					// factory.
					CatDataItem catDataItem = determineFactory(reverseMapping, dataItemSource).create(
						(ICatDataItem)dataItemSource, _decoFilter, slotRef, iDataItem, mapped, colDataItems.size()
					);

					dataItem = catDataItem;
					if (sourceVolume > 0) {
						int size = catDataItem.end - catDataItem.start;
						if (size > 1)
							sourceVolume *= size;
						else if (size < 1)
							sourceVolume = 0;
					}
				}
				// For continuous DataItems
				// ------------------------
				else {
					assert type == DataItemType.Cont;

					// Create (domain) resolver for the DataSet (if that hasn't happened yet)
					// ----------------------------------------------------------------------
					if (domain == null) {
						// The resolver holds the lists still being filled. It is created once, and
						// only if a continuous item exists.
						domain = new DomainResolver(dataItems, dataPoints, slots);
					}

					dataItem = difContinuous.create(
						(IContDataItem)dataItemSource, _decoFilter, slotRef, iDataItem, mapped, colDataItems.size(), domain, _nls
					);
				}

				if (dataItem.colIndex >= 0)
					colDataItems.add(dataItem);
			}

			// Store DataItem/null to preserve mapping index
			dataItems.add(dataItem);
		}

		// Process geo-segment DataItems
		// -----------------------------

		for (int iDataItem = sourceDataItemCount; iDataItem < dataItemCount; iDataItem++) {
			// The factory reads the data points; this is why a non-counting iterable was copied
			// earlier.
			CatDataItem catDataItem = ((GeoSegmentDataItemFactory)dataItemSources.get(iDataItem)).create(dataItems, dataPointSources, colDataItems.size());
			dataItems.add(catDataItem);
			if (catDataItem.colIndex >= 0)
				colDataItems.add(catDataItem);
		}

		// Process, Bind, Read and Transform Source Data
		// ---------------------------------------------

		// Slots created after DataItems so DataItems (DIFs) can be created to mimic slots

		if (sourceVolume < 0)
			sourceVolume = 0;
		// Multiplied by the sizes of non-virtual categorical items in slots declared on the data
		// set. Any empty category sets it to 0.
		long vizVolume = sourceVolume > 0 ? 1 : 0;

		for (int iSlot = 0; iSlot < slotCount; iSlot++) {
			SlotRef slotRef = dataSetSlots.get(iSlot);
			// forViz is true only for slots the data set declares itself, not those inherited from
			// the host.
			Slot slot = createSlot(_decoFilter, slotRef, mappings.get(iSlot), dataItems, colDataItems, _dataSetDef.hasSlot(slotRef.name), _nls);
			slots.add(slot);

			dataItemCount = slot.dataItems.size();
			for (int iDataItem = 0; iDataItem < dataItemCount; iDataItem++) {
				DataItem<?> dataItem = (DataItem<?>)slot.dataItems.get(iDataItem);
				if (dataItem.getType() == RSDataItemType.Cat && dataItem.sourceIndex >= 0) {
					CatDataItem catDataItem = (CatDataItem)dataItem;
					int size = catDataItem.end - catDataItem.start;
					if (size > 1 && vizVolume > 0 && slot.forViz)
						vizVolume *= size;
					else if (size < 1)
						vizVolume = 0;
				}
			}
		}

		// Re-Order unbound DataItems at both Slot and DataSet scope
		// ---------------------------------------------------------

		dataItemCount = dataItems.size();
		// Must come after slot creation, because createSlot appends clones to colDataItems.
		colDataItems = sortBySlot(colDataItems, slots);
		int colDataItemCount = colDataItems.size();

		// Variables used to transform the data
		IRSDatum[] sourceRow = new IRSDatum[dataItemCount];
		// One row per data point, colDataItemCount wide. With 3 columns, point 2 starts at 6. Each
		// colIndex must be below colDataItemCount.
		IRSDatum[] rowData = new IRSDatum[colDataItemCount * dataPointCount];
		HashMap<Long, DataPoint> dataPointByOrdinal = new HashMap<>();

		// Compute ordinality offsets for positioning in the row buffer
		int[] colOffsets = DomainResolver.buildOffsets(colDataItems, false);
		boolean overflow = false;

		// Create DataPoint wrappers around original data set records
		// ----------------------------------------------------------

		int iDataPoint = -1;
		// Starts one row back so the first increment gives 0.
		int rowStart = -colDataItemCount;
		for (IDataPoint dataPointSource : dataPointSources) {
			iDataPoint++;
			rowStart += colDataItemCount;

			long ordinal = 0;

			// Reset source row
			// ----------------
			{
				for (int iDataItem = 0; iDataItem < dataItemCount; iDataItem++) {
					IRSDatum datum = null;

					// Indexes from sourceDataItemCount on are geo-segment entries, resolved per
					// data point.
					if (iDataItem >= sourceDataItemCount) {
						datum = ((GeoSegmentDataItemFactory)dataItemSources.get(iDataItem)).resolveTuple(iDataPoint);
					}
					else {
						DataItem<?> dataItem;
						if ((dataItem = dataItems.get(iDataItem)) != null) {
							if (dataItem.getType() == RSDataItemType.Cat) {
								CatDataItem catDataItem = (CatDataItem)dataItem;
								// Lookup the tuple index
								int tupleIndex = dataPointSource.getTupleIndex(iDataItem);
								// Validate tuple index
								if (tupleIndex < catDataItem.start || tupleIndex >= catDataItem.end) {
									// Valid tuple indexes are start inclusive to end exclusive.
									throw new IndexOutOfBoundsException(String.format("Invalid tuple index %d for DataItem %d, must be between %d and %d",
										tupleIndex, catDataItem.sourceIndex, catDataItem.start, catDataItem.end)
									);
								}
								// Extract the tuple and use that
								datum = catDataItem.getTuple(tupleIndex);
							}
							else {
								datum = new Value(dataPointSource.getValue(iDataItem), _decoFilter, dataItem.slotRef, (ContDataItem)dataItem);
							}
						}
					}
					sourceRow[iDataItem] = datum;
				}
			}

			// Bounds checking and cloning
			// ---------------------------

			// Transform the source row into a new row
			for (int iDataItem = 0; iDataItem < colDataItemCount; iDataItem++) {
				DataItem<?> dataItem = colDataItems.get(iDataItem);
				IRSDatum datum = sourceRow[dataItem.sourceIndex];
				// Clone to target slot -- unless DataItem not used in this slot (virtual geo-spatial slots)
				boolean isCat = dataItem.getType() == RSDataItemType.Cat;
				// The source row holds data bound to the original item. A clone for another slot
				// needs its own tuple or value.
				if (isCat && ((Tuple)datum).getDataItemInfo() != dataItem) {
					// Extract slot specific tuple
					datum = ((CatDataItem)dataItem).getTuple(((Tuple)datum).index);
				}
				else if (!isCat && ((Value)datum).getDataItemInfo() != dataItem) {
					datum = ((Value)datum).clone(_decoFilter, (ContDataItem)dataItem);
				}

				// Calculate data point ordinality or uniqueness
				if (isCat) {
					// Normalize index
					int tupleIndex = ((Tuple)datum).index - ((CatDataItem)dataItem).start;
					// Get the offset (current column and all previous columns, set to zero if outside the domain)
					int offset = colOffsets[iDataItem];
					// With offsets 1 and 3 and normalized indexes 2 and 1, the ordinal is 2*1 +
					// 1*3 = 5. A zero index or offset adds nothing.
					if (tupleIndex > 0 && offset > 0)
						ordinal += tupleIndex * offset;
				}

				rowData[rowStart + dataItem.colIndex] = datum;
			}

			// Find previous data point, if any
			DataPoint dataPoint = dataPointByOrdinal.get(ordinal);
			// Points sharing an ordinal get offsets 0, 1, 2…; the map keeps only the latest.
			int offset = dataPoint != null ? dataPoint.offset + 1 : 0;

			// Set by a repeated ordinal or one at or past vizVolume; once set it stays set.
			if (!overflow && (ordinal >= vizVolume || offset > 0))
				overflow = true;

			dataPoint = new DataPoint(dataPointSource, _decoFilter, dataItems, slots, iDataPoint, ordinal,
				Arrays.asList(rowData), rowStart, offset
			);

			// Every point gets its own view over the same rowData buffer, located by rowStart.
			dataPointByOrdinal.put(ordinal, dataPoint);
			dataPoints.add(dataPoint);
		}

		// Points are sorted unless needsSorted is false and suppressMissing is true.
		if (_dataSetDef.needsSorted || (!_dataSetDef.suppressMissing))
			dataPoints.sort(DataSetFactory::compareDataPoint);

		return new DataSet(_dataSetSource, _decoFilter, _hostDataSetDef, slots, dataItems, dataPoints, _mapping, overflow, false, null);
	}

}
