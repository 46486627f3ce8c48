/*
 * Wraps a decorated source data set for the rendering service and info interfaces, holding its
 * slots, data items and data points, and derives new data sets from it. empty keeps the structure
 * but drops all points. slice splits the points into one data set per combination of categories in
 * the named slice slots, applies per-slot and data-set-wide limit capabilities, and reports each
 * cut to the truncation factory. When the definition does not suppress missing points, slice lays
 * each slice out as a dense grid and fills empty cells with generated points. Derived data sets
 * reuse the source, filter, definition, mapping and decoration-answer map.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.api.ICapability;
import com.ibm.vipr.data.IDataSet;
import com.ibm.vipr.data.IDataSetMapping;
import com.ibm.vipr.info.ICatDataItemInfo;
import com.ibm.vipr.info.IDataItemInfo;
import com.ibm.vipr.info.IDataPointInfo;
import com.ibm.vipr.info.IDataSetInfo;
import com.ibm.vipr.info.ISlotInfo;
import com.ibm.vipr.info.InfoType;
import com.ibm.vipr.renderingservice.data.IRSDataItem;
import com.ibm.vipr.renderingservice.data.IRSDataPoint;
import com.ibm.vipr.renderingservice.data.IRSDataSet;
import com.ibm.vipr.renderingservice.data.IRSDatum;
import com.ibm.vipr.renderingservice.data.IRSSlot;
import com.ibm.vipr.renderingservice.data.RSDataItemType;
import com.ibm.vipr.vizdef.DataSetDef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings("restriction")
class DataSet extends Decorated<IDataSet> implements IRSDataSet, IDataSetInfo {
	private final DataSetDef dataSetDef;
	private final List<Slot> slots;
	private final List<DataItem<?>> dataItems;
	private final List<IRSDataPoint> dataPoints;
	private final IDataSetMapping mapping;
	/**
	 * When true, slice never takes its shortcut of returning this data set unchanged; every data
	 * set built by empty or slice has it false.
	 */
	private final boolean overflow;
	/**
	 * Set on data sets built by empty, so a second call to empty returns the same instance; slice
	 * passes the flag on to each slice.
	 */
	private final boolean emptied;
	/**
	 * Memoised decoration answers, keyed first by data set and then by decoration name.
	 */
	private final Map<DataSet, Map<String, Boolean>> dataPointDecorationMap;

	/**
	 * Returns the first capability named "limit" whose slot equals the given name, or null. A null
	 * name matches only a capability with a null slot, which slice reads as the limit on the
	 * points of each slice.
	 */
	private static ICapability findLimit(List<ICapability> _capabilities, String _slotName) {
		if (_capabilities != null)
			for (ICapability capability : _capabilities) {
				if ("limit".equals(capability.getName()) && Objects.equals(capability.getSlot(), _slotName))
					return capability;
			}
		return null;
	}
	/**
	 * Reads the "n" attribute as an int; a null capability, null attributes or an absent "n" give
	 * 0, which callers treat as no limit. A non-numeric "n" fails the cast.
	 */
	private static int readLimit(ICapability _capability) {
		Map<String, Object> attributes = _capability == null ? null : _capability.getAttributes();
		if (attributes != null && attributes.containsKey("n"))
			return ((Number)attributes.get("n")).intValue();
		return 0;
	}
	
	public DataSet(IDataSet _source, Set<String> _decoFilter, DataSetDef _dataSetDef, List<Slot> _slots, List<DataItem<?>> _dataItems, List<IRSDataPoint> _dataPoints, IDataSetMapping _mapping, boolean _overflow, boolean _emptied, Map<DataSet, Map<String, Boolean>> _dataPointDecorationMap) {
		super(_source, _decoFilter);
		dataSetDef = _dataSetDef;
		// The slot list is wrapped read-only, so slice copies it before replacing a slot; the
		// other lists are kept as given.
		slots = Collections.unmodifiableList(_slots);
		dataItems = _dataItems;
		dataPoints = _dataPoints;
		mapping = _mapping;
		overflow = _overflow;
		emptied = _emptied;
		// This map may be shared by data sets derived through empty or slice, so clearing it
		// affects all of them. Each data set keeps its own answers in it, as their points differ.
		dataPointDecorationMap = _dataPointDecorationMap != null ? _dataPointDecorationMap : new HashMap<DataSet, Map<String, Boolean>>();
	}
	@Override
	public String getName() {
		return dataSetDef.name;
	}
	@Override
	public String getCaption() {
		return dataSetDef.caption;
	}
	public List<IRSDataPoint> getDataPoints() {
		return dataPoints;
	}
	public IRSSlot getSlot(String _name) {
		for (IRSSlot slot : slots)
			if (slot.getName().equals(_name))
				return slot;
		return null;
	}
	@Override
	public boolean hasValues() {
		// True only when some mapped item is continuous; unmapped continuous items do not count.
		for (DataItem<?> dataItem : dataItems)
			if (dataItem != null && dataItem.mapped && dataItem.getType() == RSDataItemType.Cont)
				return true;
		return false;
	}
	public boolean hasDecorationOnDataPoints(String _decoration) {
		// The result is memoised per data set and decoration. Decorations in the filter always
		// report false without scanning the points.
		Map<String, Boolean> answers = dataPointDecorationMap.computeIfAbsent(this, _dataSet -> new HashMap<String, Boolean>());
		if(answers.containsKey(_decoration))
			return answers.get(_decoration);
		else{
			boolean found  = false;
			if (!decoFilter.contains(_decoration)) {
				for(IRSDataPoint dataPoint : dataPoints) {
					found = dataPoint.hasDecoration(_decoration);
					if ( found )
						break;
				}
			}
			answers.put(_decoration, found);
			return found;
		}
		
	}
	public void setDataPointDecorationsDirty() {
		dataPointDecorationMap.clear();
	}
	@Override
	public InfoType getInfoType() {
		return InfoType.DataSet;
	}
	@Override
	public IDataSetMapping getMapping() {
		return mapping;
	}
	@Override
	public DataSetDef getDataSetDef() {
		return dataSetDef;
	}
	@Override
	public List<IDataItemInfo> getDataItemInfos() {
		return toInfo(dataItems);
	}
	@Override
	public List<IDataPointInfo> getDataPointInfos() {
		return toInfo((List)dataPoints);
	}
	@Override
	public ISlotInfo getSlotInfo(String _name) {
		// Returns null when no slot has that name; a found slot is cast, so it must also implement
		// ISlotInfo.
		return (ISlotInfo)getSlot(_name);
	}
	/**
	 * Keeps slots, items and mapping but no points, clears overflow and marks the result emptied.
	 */
	DataSet empty() {
		if (emptied)
			return this;
		return new DataSet(source, decoFilter, dataSetDef, slots, dataItems, new ArrayList<IRSDataPoint>(0), mapping, false, true, dataPointDecorationMap);
	}
	/**
	 * Returns one data set per slice in slice-ordinal order, sliceVolume in all: the product of
	 * the slice items' category counts, or 1 when an item is empty. The caller's _sliceItems is
	 * filled only when it arrives empty, so the first call decides it.
	 */
	List<DataSet> slice(List<String> _slotNames, List<ICatDataItemInfo> _sliceItems, List<ICapability> _capabilities, TruncationFactory _truncationFactory) {
		final boolean generateMissing = !dataSetDef.suppressMissing;
		List<CatDataItem> ordinalItems = new ArrayList<CatDataItem>();
		List<CatDataItem> sliceItems = new ArrayList<CatDataItem>();
		List<ContDataItem> contDataItems = null;
		// One more than the highest column index seen; it sizes the template row for generated
		// points.
		int colDataItemCount = 0;
		// Product of the category counts of items in slots marked forViz, which is the size of the
		// dense grid.
		long vizVolume = 1L;
		int sliceVolume = 1;
		boolean slotTruncation = false;
		List<Slot> slots = this.slots;
		// Unmapped continuous items are gathered only here; continuous items in slots are added in
		// the slot loop.
		if (generateMissing) {
			contDataItems = new ArrayList<ContDataItem>();
			for (DataItem<?> dataItem : dataItems)
				if (dataItem != null) {
					if (!dataItem.mapped && dataItem.getType() == RSDataItemType.Cont)
						contDataItems.add((ContDataItem)dataItem);
					if (dataItem.colIndex >= colDataItemCount)
						colDataItemCount = dataItem.colIndex + 1;
				}
		}
		for (int iSlot = 0, slotCount = slots.size(); iSlot < slotCount; ++iSlot) {
			Slot slot = slots.get(iSlot);
			List<IRSDataItem> slotDataItems = slot.getDataItems();
			ICapability capability = findLimit(_capabilities, slot.getName());
			final int limit = readLimit(capability);
			boolean isSlice = (_slotNames != null && _slotNames.contains(slot.getName()));
			for (int iDataItem = 0, dataItemCount = slotDataItems.size(); iDataItem < dataItemCount; ++iDataItem) {
				DataItem<?> dataItem = (DataItem<?>)slotDataItems.get(iDataItem);
				// Only category items with a source index of 0 or more affect volumes and slicing.
				if (dataItem != null && dataItem.getType() == RSDataItemType.Cat && dataItem.sourceIndex >= 0) {
					CatDataItem catDataItem = (CatDataItem)dataItem;
					int size = catDataItem.end - catDataItem.start;
					// Items with one category add nothing to the products. Example: a slot limit
					// of 5 on an item with 8 categories clones the item down to 5, records the cut
					// and counts 5 in the volumes.
					if (size > 1) {
						if (limit > 0 && size > limit) {
							// Copy-on-write: the slot's own list is copied once, on the first
							// change, and the identity check after the item loop detects it.
							if (slotDataItems == slot.getDataItems())
								slotDataItems = new ArrayList<IRSDataItem>(slotDataItems);
							catDataItem = catDataItem.clone(decoFilter, slot.getSlotRef(), dataItem.colIndex, limit);
							slotTruncation = true;
							slotDataItems.set(iDataItem, catDataItem);
							_truncationFactory.addSlot(capability, limit, size, slot.slotRef, catDataItem);
							size = limit;
						}
						if (!isSlice)
							ordinalItems.add(catDataItem);
						if (slot.forViz)
							vizVolume *= size;
						// Once an empty item has set vizVolume to 0, later slice sizes stop
						// multiplying, so sliceVolume stays 1.
						if (isSlice && vizVolume > 0L)
							sliceVolume *= size;
					} else if (size < 1) {
						vizVolume = 0L;
						sliceVolume = 1;
					}
					// Slice items are kept whatever their size, so every slice item gets a tuple
					// decoded for it in generated rows.
					if (isSlice)
						sliceItems.add(catDataItem);
				}
				if (dataItem != null && generateMissing) {
					if (dataItem.getType() == RSDataItemType.Cont)
						contDataItems.add((ContDataItem)dataItem);
					if (dataItem.colIndex >= colDataItemCount)
						colDataItemCount = dataItem.colIndex + 1;
				}
			}
			if (slotDataItems != slot.getDataItems()) {
				slot = slot.clone(slotDataItems);
				if (slots == this.slots)
					slots = new ArrayList<Slot>(slots);
				slots.set(iSlot, slot);
			}
		}
		if (sliceItems.size() > 0 && _sliceItems.size() < 1)
			_sliceItems.addAll(sliceItems);
		// Only the first vizItemCount ordinal items come from slots; unmapped items appended next
		// take part in ordinals but keep their first category in generated rows.
		int vizItemCount = ordinalItems.size();
		for (DataItem<?> dataItem : dataItems)
			if (dataItem != null && !dataItem.mapped && dataItem.getType() == RSDataItemType.Cat) {
				CatDataItem catDataItem = (CatDataItem)dataItem;
				int size = catDataItem.end - catDataItem.start;
				if (size > 1)
					ordinalItems.add(catDataItem);
				else if (size < 1) {
					vizVolume = 0L;
					sliceVolume = 1;
				}
			}
		// Offsets act as mixed-radix strides: an ordinal is the sum of (tuple index minus start)
		// times stride, and decoding divides by the strides from last to first. With strides [1,
		// 3] for items of 3 and 4 categories, indices 2 and 1 give 2*1 + 1*3 = 5; decoding 5 gives
		// 5/3 = 1 remainder 2.
		final int[] offsets = DomainResolver.buildOffsets(ordinalItems, false);
		final int ordinalItemCount = offsets.length;
		final int[] sliceOffsets = DomainResolver.buildOffsets(sliceItems, false);
		final int sliceItemCount = sliceOffsets.length;
		List<IRSDataPoint> slicedDataPoints = null;
		int slicedDataPointCount = 0;
		List<List<IRSDataPoint>> dataPointsPerSlice = new ArrayList<List<IRSDataPoint>>(sliceVolume);
		List<IRSDataPoint> allPoints = this.dataPoints;
		int dataPointCount = allPoints.size();
		List<DataSet> slices = new ArrayList<DataSet>(sliceVolume);
		ICapability capability = findLimit(_capabilities, null);
		int limit = readLimit(capability);
		boolean dataPointTruncation = false;
		// In a grid each cell holds one point, so points with a non-zero offset are dropped.
		boolean uniqueDataPoints = generateMissing || dataSetDef.uniqueDataPoints;
		boolean unaggregatedTruncation = false;
		List<IRSDatum> missingRowData;
		IRSDatum[] missingRow;
			
		// With one slice, no grid, no truncation, no overflow and no more points than the limit,
		// this data set itself is returned, once per slice.
		if ((sliceVolume == 1 || emptied) && !generateMissing && !slotTruncation && !overflow && (limit < 1 || dataPointCount <= limit))
			for (int iDataSet = 0; iDataSet < sliceVolume; ++iDataSet)
				slices.add(this);
		else {
			// Without a limit, the grid size or the point count becomes the limit; with a grid, a
			// larger limit is cut to the grid size. Example: a 12-cell grid under a limit of 20
			// uses 12; under a limit of 10 it uses 10 and reports 12 as the full volume.
			if (limit < 1)
				limit = (generateMissing ? (int)vizVolume : dataPointCount);
			else if (generateMissing && limit > vizVolume)
				limit = (int)vizVolume;
			if (generateMissing && vizVolume > limit) {
				_truncationFactory.addData(capability, limit, vizVolume);
				dataPointTruncation = true;
			}
			for (int iDataSet = 0; iDataSet < sliceVolume; ++iDataSet)
				dataPointsPerSlice.add(generateMissing ? DomainResolver.createFixed(limit) : new ArrayList<IRSDataPoint>());
			
			for (IRSDataPoint rsDataPoint : this.dataPoints) {
				DataPoint dataPoint = (DataPoint)rsDataPoint;
				boolean include = true;
				int sliceOrdinal = 0;
				int localOrdinal = 0;
				if (uniqueDataPoints && dataPoint.offset > 0 ) {
					include = false;
					// The unaggregated cut is reported only once per call.
					if (!unaggregatedTruncation) {
						_truncationFactory.addUnaggregated();
						unaggregatedTruncation = true;
					}
				}
				for (int iDataItem = 0; include && iDataItem < ordinalItemCount; ++iDataItem) {
					CatDataItem catDataItem = ordinalItems.get(iDataItem);
					int tupleIndex = ((Tuple)dataPoint.datum(catDataItem)).index;
					// A tuple index at or past end lies in a category cut away by a slot limit, so
					// the point is left out.
					if (tupleIndex < catDataItem.end)
						localOrdinal += (tupleIndex - catDataItem.start) * offsets[iDataItem];
					else
						include = false;
				}
				// In a grid, ordinals at or past the limit fall in cells cut by the data limit.
				if (include)
					include = (localOrdinal < (generateMissing ? limit : vizVolume));
				for (int iDataItem = 0; include && iDataItem < sliceItemCount; ++iDataItem) {
					CatDataItem catDataItem = sliceItems.get(iDataItem);
					int tupleIndex = ((Tuple)dataPoint.datum(catDataItem)).index;
					if (tupleIndex < catDataItem.end)
						sliceOrdinal += (tupleIndex - catDataItem.start) * sliceOffsets[iDataItem];
					else
						include = false;
				}
				if (include) {
					List<IRSDataPoint> dataPoints = dataPointsPerSlice.get(sliceOrdinal);
					if (generateMissing) {
						dataPoints.set(localOrdinal, dataPoint);
						++slicedDataPointCount;
					} else if (dataPoints.size() < limit) {
						dataPoints.add(dataPoint);
						++slicedDataPointCount;
					} else if (!dataPointTruncation) {
						_truncationFactory.addData(capability, limit, -1L);
						dataPointTruncation = true;
					}
				}
			}
			// After any cut, continuous slot items are cloned against a resolver over
			// slicedDataPoints, which is still empty here and is filled by the last loop. Items
			// are also indexed by source index, the first item for each index winning.
			if (slotTruncation || dataPointTruncation) {
				final int slotCount = this.slots.size();
				if (slots == this.slots)
					slots = new ArrayList<Slot>(slots);
				final List<DataItem<?>> dataItems = DomainResolver.createFixed(this.dataItems.size());
				slicedDataPoints = new ArrayList<IRSDataPoint>(slicedDataPointCount);
				DomainResolver resolver = new DomainResolver(dataItems, slicedDataPoints, slots);
				for (int iSlot = 0; iSlot < slotCount; ++iSlot) {
					Slot slot = slots.get(iSlot);
					List<IRSDataItem> slotDataItems = slot.dataItems;
					for (int iDataItem = 0, dataItemCount = slotDataItems.size(); iDataItem < dataItemCount; ++iDataItem) {
						DataItem<?> dataItem = (DataItem<?>)slotDataItems.get(iDataItem);
						if (dataItem.getType() == RSDataItemType.Cont) {
							dataItem = ((ContDataItem)dataItem).clone(decoFilter, slot.slotRef, dataItem.colIndex, resolver);
							if (slotDataItems == slot.dataItems)
								slotDataItems = new ArrayList<IRSDataItem>(slotDataItems);
							slotDataItems.set(iDataItem, dataItem);
						}
						if (dataItem.sourceIndex >= 0 && dataItems.get(dataItem.sourceIndex) == null)
							dataItems.set(dataItem.sourceIndex, dataItem);
					}
					if (slotDataItems != slot.dataItems)
						slots.set(iSlot, slot.clone(slotDataItems));
				}
			}
			if (generateMissing) {
				// Template row: every ordinal item starts at its first category and every unmapped
				// continuous item gets a null value; each slice and each empty cell then overwrite
				// category columns.
				missingRowData = new ArrayList<IRSDatum>();
				missingRow = new IRSDatum[colDataItemCount];
				for (CatDataItem catDataItem : ordinalItems)
					missingRow[catDataItem.colIndex] = catDataItem.getTuple(catDataItem.start);
				for (ContDataItem contDataItem : contDataItems)
					missingRow[contDataItem.colIndex] = new Value(null, decoFilter, contDataItem.slotRef, contDataItem);	
				// Decodes the slice ordinal into one tuple per slice item, from last to first, as
				// the local ordinal is decoded below; slice items with a negative column are
				// skipped.
				for (int iDataSet = 0, sliceOrdinal = 0; iDataSet < sliceVolume; sliceOrdinal = ++iDataSet) {
					List<IRSDataPoint> dataPoints = dataPointsPerSlice.get(iDataSet);
					for (int iDataItem = sliceItemCount - 1; iDataItem >= 0; --iDataItem) {
						CatDataItem catDataItem = sliceItems.get(iDataItem);
						int size = sliceOffsets[iDataItem];
						int tupleIndex = 0;
						if (size > 1) {
							tupleIndex = sliceOrdinal / size;
							sliceOrdinal = sliceOrdinal % size;
						} else if (size > 0) {
							tupleIndex = sliceOrdinal;
							sliceOrdinal = 0;
						}
						if (catDataItem.colIndex >= 0)
							missingRow[catDataItem.colIndex] = catDataItem.tuples.get(tupleIndex);
					}
					// Each empty cell's ordinal is decoded back into tuples for the slot items,
					// and the row is copied into the shared missingRowData, so later edits to
					// missingRow leave earlier rows intact.
					for (int iDataPoint = 0, localOrdinal = 0; iDataPoint < limit; localOrdinal = ++iDataPoint) {
						if (dataPoints.get(iDataPoint) == null) {
							for (int iDataItem = vizItemCount - 1; iDataItem >= 0; --iDataItem) {
								CatDataItem catDataItem = ordinalItems.get(iDataItem);
								int size = offsets[iDataItem];
								int tupleIndex = 0;
								if (size > 1) {
									tupleIndex = localOrdinal / size;
									localOrdinal = localOrdinal % size;
								} else if (size > 0) {
									tupleIndex = localOrdinal;
									localOrdinal = 0;
								}
								missingRow[catDataItem.colIndex] = catDataItem.getTuple(tupleIndex + catDataItem.start);
							}
							int missingRowStart = missingRowData.size();
							for (IRSDatum datum : missingRow)
								missingRowData.add(datum);
							dataPoints.set(iDataPoint, new DataPoint(null, decoFilter, this.dataItems, slots, -1, iDataPoint, missingRowData, missingRowStart, 0));
						}
					}
				}
			}
			// Each slice keeps the original item list, shares the possibly rebuilt slot list and
			// the decoration map, and has overflow cleared.
			for (int iDataSet = 0; iDataSet < sliceVolume; ++iDataSet) {
				List<IRSDataPoint> dataPoints = dataPointsPerSlice.get(iDataSet);
				dataPointCount = dataPoints.size();
				if (slicedDataPoints != null && dataPointCount > 0)
					for (int iDataPoint = 0; iDataPoint < dataPointCount; ++iDataPoint) {
						DataPoint dataPoint = (DataPoint)dataPoints.get(iDataPoint);
						// Generated points, which have a null source, are kept out of
						// slicedDataPoints when a grid is used.
						if (!generateMissing || dataPoint.source != null)
							slicedDataPoints.add(dataPoint);
					}
				slices.add(new DataSet(source, decoFilter, dataSetDef, slots, this.dataItems, dataPoints, this.mapping, false, this.emptied, this.dataPointDecorationMap));
			}
		}
		return slices;
	}	
	/**
	 * Applies the context to each slot item, then to unmapped items, then to each point, passing
	 * this data set; slot items and points must not be null, as the asserts check when enabled.
	 */
	void applyContext(DataContext _context, VIPRData _viprData) {
		for (Slot slot : this.slots)
			for (IRSDataItem rsDataItem : slot.dataItems) {
				assert rsDataItem != null;
				((DataItem<?>)rsDataItem).applyContext(_context, this);
			}
		for (DataItem<?> dataItem : dataItems)
			if (dataItem != null && !dataItem.mapped)
				dataItem.applyContext(_context, this);
		for (IRSDataPoint rsDataPoint : dataPoints) {
			assert rsDataPoint != null;
			((DataPoint) rsDataPoint).applyContext(_context, this);
		}
	}
}
