/*
 * Builds a CatDataItem from a source categorical item. The source's data window is clamped to its
 * tuple count, every item class set is copied with its item classes, and for each tuple in the
 * window one Item is made per item class of that tuple's set. init runs before anything is built,
 * and createTuple and createDataItem are overridable hooks, so a subclass can supply its own tuple
 * and data item types. virtual builds a stand-alone item with one class, one item, one set and one
 * tuple.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.ICatDataItem;
import com.ibm.vipr.data.IItemClassSet;
import com.ibm.vipr.data.ITuple;
import com.ibm.vipr.internal.util.VIPRNls;
import com.ibm.vipr.renderingservice.data.IRSItem;
import com.ibm.vipr.renderingservice.data.IRSItemClass;
import com.ibm.vipr.renderingservice.data.IRSItemClassSet;
import com.ibm.vipr.renderingservice.data.IRSTuple;
import com.ibm.vipr.renderingservice.util.NumberUtil;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class CatDataItemFactory
{
    public CatDataItemFactory()
    {
    }

    CatDataItem create(
        ICatDataItem            _dataItemSource,
        Set<String>             _decoFilter,
        SlotRef                 _slotRef,
        int                     _sourceIndex,
        boolean                 _mapped,
        int                     _colIndex
    )
    {
        int tupleCount = _dataItemSource.getTupleCount();
        // Keeps the window start within 0..tupleCount: with 100 tuples, a start of -5 becomes 0
        // and a start of 200 becomes 100.
        int start = NumberUtil.clamp(0, _dataItemSource.getDataWindowStart(), tupleCount);
        // Clamping end from below at start means the window is never inverted: a start of 30 with
        // an end of 20 gives end 30 and an empty window.
        int end = NumberUtil.clamp(start, _dataItemSource.getDataWindowEnd(), tupleCount);
        
        int itemClassSetCount = _dataItemSource.getItemClassSetCount();
        List<IRSItemClassSet> itemClassSets = new ArrayList<IRSItemClassSet>(itemClassSetCount);
        
        // Hook run before any children are built; virtual calls it with null because it has no
        // source.
        init(_dataItemSource);
        
        for (int iItemClassSet = 0; iItemClassSet < itemClassSetCount; ++iItemClassSet)
        {
            IItemClassSet itemClassSetSource = _dataItemSource.getItemClassSet(iItemClassSet);
            
            final int itemClassCount = itemClassSetSource.getItemClassCount();
            
            List<IRSItemClass> itemClasses = new ArrayList<IRSItemClass>(itemClassCount);
            
            for (int iItemClass = 0; iItemClass < itemClassCount; ++iItemClass)
            {
                // Each item class gets its position within its set, the same position later used
                // to pick its item from a tuple.
                itemClasses.add(
                    new ItemClass(
                        itemClassSetSource.getItemClass(iItemClass),
                        _decoFilter,
                        _slotRef,
                        iItemClass));
            }
            
            itemClassSets.add(
                new ItemClassSet(
                    itemClassSetSource,
                    _slotRef,
                    itemClasses));
        }
        
        // The Math.max guard keeps the list capacity from ever being negative.
        List<IRSTuple> tuples = new ArrayList<IRSTuple>(Math.max(0, end - start));
        
        for (int iTuple = start; iTuple < end; ++iTuple)
        {
            ITuple tupleSource = _dataItemSource.getTuple(iTuple);
            
            int itemClassSetIndex = tupleSource.getItemClassSetIndex();
            
            // The tuple's set index must refer to one of the sets built above, or get throws.
            ItemClassSet itemClassSet = (ItemClassSet) itemClassSets.get(itemClassSetIndex);
            
            List<IRSItemClass> itemClasses = itemClassSet.itemClasses;
            final int itemClassCount = itemClasses.size();
            
            List<IRSItem> items = new ArrayList<IRSItem>(itemClassCount);
            
            // A tuple gets exactly one item per item class of its own set, in class order, so
            // tuples from different sets can have different item counts.
            for (int iItemClass = 0; iItemClass < itemClassCount; ++iItemClass)
            {
                items.add(new Item(tupleSource.getItem(iItemClass), _decoFilter, _slotRef, (ItemClass) itemClassSet.itemClasses.get(iItemClass)));
            }
            
            // iTuple is the absolute source index, not the position within the window.
            tuples.add(createTuple(tupleSource, _decoFilter, _slotRef, iTuple, itemClassSet, items));
        }
        
        // The column index is kept only when the window holds at least two tuples: a window of
        // 5..6 holds one tuple, so -1 is passed instead.
        return createDataItem(_dataItemSource, _decoFilter, _slotRef, _sourceIndex, _mapped, 
            end - start > 1 ? _colIndex : -1, tupleCount, start, end, itemClassSets, tuples);
    }
    
    CatDataItem virtual(    
        Set<String>     _decoFilter,
        SlotRef         _slotRef,
        VIPRNls         _nls
    )
    {
        // Virtual data item uses a single item class set, item class, tuple (virtual)
        List<IRSItemClass> itemClasses = new ArrayList<IRSItemClass>(1);
        List<IRSItem>      items = new ArrayList<IRSItem>(1);
        List<IRSItemClassSet> itemClassSets = new ArrayList<IRSItemClassSet>(1);
        List<IRSTuple>      tuples = new ArrayList<IRSTuple>(1);
        
        init(null);
        
        // The class caption and the item caption both come from the same localized "virtual_item"
        // text.
        ItemClass itemClass = new VirtualItemClass(_decoFilter, _slotRef, _nls.get("virtual_item"));
        
        itemClasses.add(itemClass);
        
        items.add(new VirtualItem(_decoFilter, _slotRef, itemClass, _nls.get("virtual_item")));
        
        itemClassSets.add(new ItemClassSet(null, _slotRef, itemClasses));
        
        tuples.add(createTuple(null, _decoFilter, _slotRef, 0, (ItemClassSet) itemClassSets.get(0), items));

        // The virtual item has no source, a source index of -1, is unmapped, has column index -1,
        // and a window of 0..1 over a count of 1.
        return createDataItem(null, _decoFilter, _slotRef, -1, false, -1, 1, 0, 1, itemClassSets, tuples);
    }

    /**
     * Empty by default; subclasses can override it to prepare per-item state before the item class
     * sets and tuples are created.
     */
    protected void init(ICatDataItem _dataItemSource)
    {
    }
    
    protected Tuple createTuple(
        ITuple              _source,
        Set<String>         _decoFilter,
        SlotRef             _slotRef,
        int                 _index,
        ItemClassSet        _itemClassSet,
        List<IRSItem>       _items

    )
    {
        return new Tuple(_source, _decoFilter, _slotRef, _index, _itemClassSet, _items);
    }
    
    /**
     * Overridable so a subclass can have create and virtual return its own CatDataItem subtype.
     */
    protected CatDataItem createDataItem(
        final ICatDataItem      _dataItem,
        final Set<String>       _decoFilter,
        final SlotRef           _slotRef,
        final int               _sourceIndex,
        final boolean           _mapped,
        final int               _colIndex,
        final int               _tupleCount,
        final int               _start,
        final int               _end,
        final List<IRSItemClassSet> _itemClassSets,
        final List<IRSTuple>        _tuples
    )
    {
        return new CatDataItem(_dataItem, _decoFilter, _slotRef, _sourceIndex, _mapped, _colIndex, _tupleCount, _start, _end, _itemClassSets, _tuples);
    }
}
