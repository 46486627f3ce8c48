/*
 * Base class for categorical and continuous data items. It carries the source index, the mapped
 * flag and the column index, and connects an item to its data set through a DataContext:
 * applyContext records the set as owner and getDataSet reads it back. Subclasses call the base
 * applyContext first and then pass the context on to their own children.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.IDataItem;
import com.ibm.vipr.info.IDataItemInfo;
import com.ibm.vipr.info.InfoType;
import com.ibm.vipr.renderingservice.api.IRSDataContext;
import com.ibm.vipr.renderingservice.data.IRSDataItem;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.Set;

abstract class DataItem<TIDataItem extends IDataItem>
    extends Slotted<TIDataItem>
    implements IRSDataItem, IDataItemInfo
{
    /**
     * Position of the item in its source; the virtual categorical item uses -1.
     */
    public final int  sourceIndex;
    public final boolean    mapped;
    /**
     * May be -1, which the categorical factory uses when the window holds fewer than two tuples.
     */
    public final int        colIndex;

    public DataItem(
        final TIDataItem        _source,
        final Set<String>       _decoFilter,
        final SlotRef           _slotRef,
        final int               _sourceIndex,
        final boolean           _mapped,
        final int               _colIndex
    )
    {
        super(_source, _decoFilter, _slotRef);
        
        sourceIndex = _sourceIndex;
        mapped = _mapped;
        colIndex = _colIndex;
    }
    
    public InfoType getInfoType()
    {
        return InfoType.DataItem;
    }
    
    
    public DataSet getDataSet(IRSDataContext _context)
    {
        // Returns null unless the context is a DataContext in which applyContext has recorded an
        // owner for this item.
        return (DataSet) DataContext.getOwner(_context, this);
    }
    
    abstract DataItem<?> clone(Set<String> _decoFilter, SlotRef _slotRef, int _colIndex);
    
    void applyContext(DataContext _context, DataSet _dataSet)
    {
        // A null data set leaves any owner already recorded for this item in place.
        if (_dataSet != null)
        {
            _context.setOwner(this, _dataSet);
        }
    }
}
