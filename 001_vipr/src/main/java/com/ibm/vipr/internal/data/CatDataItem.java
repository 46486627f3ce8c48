/*
 * Wraps a categorical data item for rendering: it holds the item class sets and the tuples of one
 * contiguous window of the source's tuples, together with the source's total tuple count. Caption
 * calls are passed to JoinUtil over all item class sets, and each info-side overload converts its
 * FormatKind and reuses the rendering-side method. clone rebuilds the item class sets first and
 * then the tuples, pointing each tuple at its cloned set, and can cap how many tuples are kept.
 * applyContext records the owning data set and then gives every item class set and tuple this item
 * as context.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.DataItemType;
import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.data.ICatDataItem;
import com.ibm.vipr.info.ICatDataItemInfo;
import com.ibm.vipr.info.IItemClassSetInfo;
import com.ibm.vipr.info.ITupleInfo;
import com.ibm.vipr.internal.util.JoinUtil;
import com.ibm.vipr.renderingservice.data.IRSCatDataItem;
import com.ibm.vipr.renderingservice.data.IRSContDataItem;
import com.ibm.vipr.renderingservice.data.IRSItemClassSet;
import com.ibm.vipr.renderingservice.data.IRSTuple;
import com.ibm.vipr.renderingservice.data.RSDataItemType;
import com.ibm.vipr.renderingservice.data.RSFormatKind;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class CatDataItem
    extends DataItem<ICatDataItem>
    implements IRSCatDataItem, ICatDataItemInfo
{
    /**
     * Number of tuples in the whole source, not in the window; start and end are absolute tuple
     * indices bounding the half-open window [start, end) that is actually held.
     */
    public final int                    tupleCount;
    public final int                    start;
    public final int                    end;
    public final List<IRSItemClassSet>  itemClassSets;
    /**
     * Holds only the windowed tuples, so position 0 is the tuple with absolute index start.
     */
    public final List<IRSTuple>         tuples;
    
    public CatDataItem(
        final ICatDataItem      _source,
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
        super(_source, _decoFilter, _slotRef, _sourceIndex, _mapped, _colIndex);
        
        tupleCount = _tupleCount;
        start = _start;
        end = _end;
        itemClassSets = _itemClassSets;
        tuples = _tuples;
    }
    
    @Override
    public RSDataItemType getType()
    {
        return RSDataItemType.Cat;
    }

    /**
     * The separator (a multiplication sign between spaces) passed to JoinUtil when the captions of
     * several item class sets are joined into one string.
     */
    protected static final String JOIN_CAPTIONS = " \u00D7 ";

    public String getCaption(RSFormatKind _kind)
    {
        return JoinUtil.joinCaptions(itemClassSets, _kind, JOIN_CAPTIONS);
    }
    
    public String getSubCaption(RSFormatKind _kind)
    {
        return JoinUtil.joinSubCaptions(itemClassSets, _kind, JOIN_CAPTIONS);
    }
    
    public String combineCaptions(RSFormatKind _kind)
    {
        return JoinUtil.joinCombinedCaptions(itemClassSets, _kind, JOIN_CAPTIONS);
    }
    
    public int getStart() { return start; }
    public int getEnd() { return end; }
    
    public int getTupleCount()
    {
        return tupleCount;
    }
    
    public List<IRSItemClassSet> getItemClassSets()
    {
        return itemClassSets;
    }
    
    public int getItemClassSetCount()
    {
        return itemClassSets.size();
    }
    
    public IRSItemClassSet getItemClassSet(int _index)
    {
        // An index outside 0..size-1 yields null instead of an IndexOutOfBoundsException.
        return _index >= 0 && _index < itemClassSets.size() ? itemClassSets.get(_index) : null;
    }

    
    public List<IRSTuple> getTuples()
    {
        return tuples;
    }
    
    public IRSTuple getTuple(int _index)
    {
        // Takes an absolute tuple index and shifts it into the window-relative list: with start 10
        // and end 15, index 12 reads tuples.get(2), while index 9 or 15 returns null.
        return _index >= start && _index < end ? tuples.get(_index - start) : null;
    }

    public IRSCatDataItem asCat()
    {
        return this;
    }

    public IRSContDataItem asCont()
    {
        return null;
    }

    //
    // IDataItemInfo Interface Members
    //
    
    public DataItemType getDataItemInfoType()
    {
        return DataItemType.Cat;
    }
    

    public String getCaption(FormatKind _kind)
    {
        return getCaption(toRS(_kind));
    }
    
    public String getSubCaption(FormatKind _kind)
    {
        return getSubCaption(toRS(_kind));
    }
    
    public String combineCaptions(FormatKind _kind)
    {
        return combineCaptions(toRS(_kind));
    }


    public List<IItemClassSetInfo> getItemClassSetInfos()
    {
        return DataObject.<IItemClassSetInfo>toInfo(itemClassSets);
    }

    public List<ITupleInfo> getTupleInfos()
    {
        return DataObject.<ITupleInfo>toInfo(tuples);
    }
    
    public ITupleInfo getTupleInfo(int _index)
    {
        // An index outside the window gives null from getTuple, and the cast lets that null
        // through.
        return (ITupleInfo) getTuple(_index);
    }

    @Override
    CatDataItem clone(
        Set<String>         _decoFilter,
        SlotRef             _slotRef,
        int                 _colIndex
    )
    {
        // A limit of 0 keeps every tuple in the window, because the limit only applies when it is
        // positive.
        return clone(_decoFilter, _slotRef, _colIndex, 0);
    }
    
    
    CatDataItem clone(
        Set<String> _decoFilter,
        SlotRef     _slotRef,
        int         _colIndex,
        int         _limit
    )
    {
        // Clone the item class sets
        int len = itemClassSets.size();
        // The item class sets are cloned before the tuples so that each cloned tuple can be linked
        // to a cloned set rather than to one of this item's sets.
        List<IRSItemClassSet> itemClassSets = new ArrayList<IRSItemClassSet>(len);
        
        for (int i = 0; i < len; ++i)
        {
            itemClassSets.add(((ItemClassSet) this.itemClassSets.get(i)).clone(_decoFilter, _slotRef));
        }
        
        // Apply limit to num tuples
        int start = this.start;
        int end = this.end;
        
        if (_limit > 0)
        {
            // The limit can only shrink the window: with start 10, end 50 and limit 5, end becomes
            // 15 and five tuples are cloned, while a limit of 100 leaves end at 50.
            end = Math.min(start + _limit, end);
        }
        
        len = end - start;
        
        // Clone only limited num tuples
        List<IRSTuple> tuples = new ArrayList<IRSTuple>(len);
        
        for (int i = 0; i < len; ++i)
        {
            // Position i is relative to the window, matching how the tuples list is stored, so
            // this reads the first len tuples of the window.
            Tuple tuple = (Tuple) this.tuples.get(i);
            
            // A tuple without a source, such as the virtual one, is attached to set 0; otherwise
            // the source's own set index selects the matching cloned set.
            int ics = tuple.source != null ? tuple.source.getItemClassSetIndex() : 0;
            
            tuples.add(tuple.clone(_decoFilter, (ItemClassSet) itemClassSets.get(ics)));
        }
        
        // tupleCount is passed on unchanged, so a limited clone reports the full count with a
        // narrower start..end window.
        return createClone(
            source,
            _decoFilter,
            _slotRef,
            sourceIndex,
            mapped,
            _colIndex,
            tupleCount,
            start,
            end,
            itemClassSets,
            tuples);
    }

    /**
     * Overridable so a subclass can have clone produce its own subtype while reusing the copying
     * logic above.
     */
    protected CatDataItem createClone(
        final ICatDataItem      _source,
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
        return new CatDataItem(_source, _decoFilter, _slotRef, _sourceIndex, _mapped, _colIndex, _tupleCount, _start, _end, _itemClassSets, _tuples);
    }

    @Override
    void applyContext(DataContext _context, DataSet _dataSet)
    {
        // The base call registers the data set as this item's owner first; the loops then pass
        // this item, not the data set, to its children.
        super.applyContext(_context, _dataSet);
        
        for (IRSItemClassSet rsItemClassSet : itemClassSets)
        {
            assert rsItemClassSet != null;
            
            ((ItemClassSet) rsItemClassSet).applyContext(_context, this);
        }
        
        for (IRSTuple rsTuple : tuples)
        {
            assert rsTuple != null;
            
            ((Tuple) rsTuple).applyContext(_context, this);
        }
    }
}
