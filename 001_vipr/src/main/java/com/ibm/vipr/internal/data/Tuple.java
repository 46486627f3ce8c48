package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.DataItemType;
import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.data.ITuple;
import com.ibm.vipr.info.IItemClassInfo;
import com.ibm.vipr.info.IItemClassSetInfo;
import com.ibm.vipr.info.IItemInfo;
import com.ibm.vipr.info.ITupleInfo;
import com.ibm.vipr.info.InfoType;
import com.ibm.vipr.internal.util.JoinUtil;
import com.ibm.vipr.renderingservice.api.IRSDataContext;
import com.ibm.vipr.renderingservice.data.IRSItem;
import com.ibm.vipr.renderingservice.data.IRSItemClass;
import com.ibm.vipr.renderingservice.data.IRSItemClassSet;
import com.ibm.vipr.renderingservice.data.IRSTuple;
import com.ibm.vipr.renderingservice.data.IRSValue;
import com.ibm.vipr.renderingservice.data.RSDataItemType;
import com.ibm.vipr.renderingservice.data.RSFormatKind;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** Tuple of values and itemClasses (items array list and itemClasses array list should have equal number
 * of elements and be at the same index order **/
class Tuple extends Slotted<ITuple> implements IRSTuple, ITupleInfo
{
	private static final String TUPLE_CAPTION_JOIN = " | ";
	/**
	 * Key separator is "×" (U+00D7). A unique name containing it could make two different tuples
	 * produce the same key.
	 */
	private static final String KEY_JOIN = "\u00D7";

	public final int index;
	public final ItemClassSet itemClassSet;
	public final List<IRSItem> items;

	/**
	 * Unsorted and sorted keys are cached separately. Each is built on first request and never
	 * recomputed.
	 */
	private String key;
	private String keyS;

	/**
	 * Joins the list of unique keys to a tuple key
	 * @param _parts List of item unique names
	 * @return Tuple Key
	 */
	public static String joinKey(List<String> _parts)
	{
		return String.join(KEY_JOIN, _parts);
	}

	/**
	 * RSTuple constructor
	 * @param _source The VIPR Tuple
	 * @param _decoFilter Decorations filter
	 * @param _slotRef The SlotRef tuple belongs to
	 * @param _index Tuple index
	 * @param _itemClassSet ItemClassSet
	 * @param _items ArrayList
	 */
	public Tuple(ITuple _source, Set<String> _decoFilter, SlotRef _slotRef, int _index, ItemClassSet _itemClassSet, List<IRSItem> _items)
	{
		super(_source, _decoFilter, _slotRef);

		index = _index;
		itemClassSet = _itemClassSet;
		// Wraps the given list read-only instead of copying it.
		items = Collections.unmodifiableList(_items);
	}

	/** Getters **/
	/** IRSDataNode getters **/
	@Override
	public RSDataItemType getType() { return RSDataItemType.Cat; }

	/** IRSTuple getters **/
	@Override
	public CatDataItem getDataItem(IRSDataContext _context) { return (CatDataItem)DataContext.getOwner(_context, this); }
	public IRSTuple asCat() { return this; }
	public IRSValue asCont() { return null; }
	@Override
	public String getCaption(RSFormatKind _kind) { return JoinUtil.joinCaptions(items, _kind, TUPLE_CAPTION_JOIN); }
	@Override
	public String getSubType() { return null; }
	@Override
	public int getIndex() { return index; }
	public IRSItemClassSet getItemClassSet() { return itemClassSet; }
	public List<IRSItemClass> getItemClasses() { return itemClassSet.getItemClasses(); }
	/**
	 * Returns 0 when there is no item class set, instead of throwing.
	 */
	public int getItemClassCount() { return itemClassSet != null ? itemClassSet.getItemClassCount() : 0; }
	/**
	 * Returns null when there is no item class set.
	 */
	public IRSItemClass getItemClass(int _index) { return itemClassSet != null ? itemClassSet.getItemClass(_index) : null; }
	public List<IRSItem> getItems() { return items; }
	public int getItemCount() { return items.size(); }
	/**
	 * An out-of-range index returns null instead of throwing.
	 */
	public IRSItem getItem(int _index) { return (_index >= 0 && _index < items.size()) ? items.get(_index) : null;}

	/**
	 * The default key is the sorted one, so item order does not change it.
	 */
	public String getKey() { return getKey(true); }

	@Override
	public String getKey(boolean _sorted)
	{
		String key = _sorted ? keyS : this.key;

		//only calculate, when there is no previous value
		if(key == null)
		{
			List<String> parts = new ArrayList<>();
			addKeyParts(parts);
			// With no parts (no source or no items), the index becomes the key, e.g. "3". Sorting
			// makes items "b","a" give "a×b", while the unsorted key is "b×a".
			if(parts.size() < 1) parts.add(Integer.toString(index));
			else if(parts.size() > 1 && _sorted) parts.sort((a, b) -> a.compareTo(b));
			key = joinKey(parts);

			if(_sorted)
				keyS = key;
			else
				this.key = key;
		}

		return key;
	}

	/** ITupleInfo getters **/
	@Override
	public String getCaption(FormatKind _kind) { return getCaption(toRS(_kind)); }
	@Override
	public InfoType getInfoType() { return InfoType.Tuple; }
	@Override
	public DataItemType getDataItemInfoType() { return DataItemType.Cat; }
	@Override
	public IItemClassSetInfo getItemClassSetInfo() { return itemClassSet; }
	@Override
	public List<IItemClassInfo> getItemClassInfos() { return itemClassSet.getItemClassInfos(); }
	@Override
	public List<IItemInfo> getItemInfos() { return toInfo((List)items); }
	@Override
	public CatDataItem getDataItemInfo() { return (CatDataItem)DataContext.getOwner(DataContext.vipr, this); }

	/** Methods **/
	/**
	 * Adds key parts
	 * @param _parts Places the unique names to the list
	 */
	void addKeyParts(List<String> _parts)
	{
		// Only a tuple with a source contributes unique names.
		if(source != null)
		{
			for(IRSItem item : items)
				_parts.add(item.getUniqueName());
		}
	}

	/** Cloning **/
	protected List<IRSItem> cloneItems(Set<String> _decoFilter, ItemClassSet _itemClassSet)
	{
		int len = items.size();
		List<IRSItem> items = new ArrayList<>(len);
		// Relies on items and the set's item classes being parallel: item i is cloned with class
		// i. A set with fewer classes makes get() throw.
		for(int i=0; i<len; ++i)
			items.add(((Item)(this.items.get(i))).clone(_decoFilter, (ItemClass)_itemClassSet.itemClasses.get(i)));

		return items;
	}

	/**
	 * Applies datacontext references
	 * @param _context DataContext object
	 * @param _dataItem The DataItem
	 */
	void applyContext(DataContext _context, CatDataItem _dataItem)
	{
		 // A null data item leaves the context untouched.
		 if(_dataItem != null)
			_context.setOwner(this, _dataItem);
	}

	/**
	 * Clones the tuple and creates it sliced version
	 * @param _decoFilter Deco filter
	 * @param _itemClassSet The itemClassSet
	*/
	Tuple clone(Set<String> _decoFilter, ItemClassSet _itemClassSet)
	{
		// The clone keeps source and index, but takes its slotRef from the new item class set.
		return new Tuple(source, _decoFilter, _itemClassSet.getSlotRef(), index, _itemClassSet, cloneItems(_decoFilter, _itemClassSet));
	}
}
