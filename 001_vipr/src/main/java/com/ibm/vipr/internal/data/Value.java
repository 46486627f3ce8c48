/*
 * Wraps a source IValue as a continuous rendering value, exposing it both to the rendering service
 * (IRSValue) and to info callers (IValueInfo). The constructor converts the source's value type,
 * mapping a null source to Missing, and registers the owning ContDataItem in DataContext.vipr.
 * getDataItem, getCaption and getDataItemInfo later look that item up through DataContext. clone
 * and applyContext bind copies, or other contexts, to a data item.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.DataItemType;
import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.data.IValue;
import com.ibm.vipr.data.ValueType;
import com.ibm.vipr.info.IContDataItemInfo;
import com.ibm.vipr.info.IValueInfo;
import com.ibm.vipr.info.InfoType;
import com.ibm.vipr.internal.util.JoinUtil;
import com.ibm.vipr.renderingservice.api.IRSDataContext;
import com.ibm.vipr.renderingservice.data.IRSTuple;
import com.ibm.vipr.renderingservice.data.IRSValue;
import com.ibm.vipr.renderingservice.data.RSDataItemType;
import com.ibm.vipr.renderingservice.data.RSFormatKind;
import com.ibm.vipr.renderingservice.data.RSValueType;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.Set;

class Value extends Slotted<IValue> implements IRSValue, IValueInfo
{
    public final RSValueType valueType;
    
    /**
     * Null maps to Missing, so a Value without a source still has a type; a ValueType constant
     * with no case here reaches the Error.
     */
    private static RSValueType toValueType(ValueType _valueType)
    {
        if (_valueType == null)
            return RSValueType.Missing;
        switch (_valueType)
        {
        case Missing: return RSValueType.Missing;
        case Numeric: return RSValueType.Numeric;
        }
        throw new Error("Unhandled ValueType");        
    }

    public Value(IValue _source, Set<String> _decoFilter, SlotRef _slotRef, ContDataItem _dataItem)
    {
        super(_source, _decoFilter, _slotRef);
        valueType = toValueType(_source == null ? null : _source.getValueType());
        DataContext.vipr.setReference(this, _dataItem);
    }
    

    //
    // IInfo
    //
    
    @Override
    public InfoType getInfoType()
    {
        return InfoType.Value;
    }

    //
    // IRSDataItem
    //
    
    @Override
    public RSDataItemType getType()
    {
        return RSDataItemType.Cont;
    }
    
    //
    // IRSValue
    //

    public IRSTuple asCat()
    {
        // A Value is always the continuous kind, so it has no categorical tuple view.
        return null;
    }

    public IRSValue asCont()
    {
        return this;
    }

    public RSValueType getValueType()
    {
        return valueType;
    }

    @Override
    public Object getValue()
    {
        // Checking Missing first matters: a null source always yields Missing, so source is never
        // dereferenced in that case.
        return valueType == RSValueType.Missing
                ? null
                : source.getValue();
    }
    
    @Override
    public ContDataItem getDataItem(IRSDataContext _context)
    {
        return (ContDataItem)DataContext.getReference(_context, this);
    }
    
    public String getCaption(RSFormatKind _kind)
    {
        return getCaption(fromRS(_kind));
    }
    
    //
    // IValueInfo
    //

    @Override
    public String getCaption(FormatKind _kind)
    {
        FormatKind.validate(_kind);
        if (source != null)
            return JoinUtil.normalize(source.getCaption(_kind));
        // With no source, the caption comes from the data item registered for DataContext.vipr,
        // which is asked for its missing-value caption in the matching RS format kind.
        return getDataItem(DataContext.vipr).missingCaption(toRS(_kind));
    }
    
    @Override
    public DataItemType getDataItemInfoType()
    {
        return DataItemType.Cont;
    }

    @Override
    public ValueType getValueInfoType()
    {
        switch (valueType)
        {
        case Missing: return ValueType.Missing;
        case Numeric: return ValueType.Numeric;
        }
        throw new Error("Unhandled ValueType");
    }

    @Override
    public IContDataItemInfo getDataItemInfo()
    {
        return getDataItem(DataContext.vipr);
    }
    
    Value clone(Set<String> _decoFilter, ContDataItem _dataItem)
    {
        // The copy shares this value's source but takes the new filter and the new item's slot
        // ref, and the constructor registers that item in DataContext.vipr.
        return new Value(source, _decoFilter, _dataItem.getSlotRef(), _dataItem);
    }
    
    void applyContext(DataContext _context, ContDataItem _dataItem)
    {
        // The vipr context was already bound in the constructor, so only other contexts are set
        // here.
        if (_context != DataContext.vipr)
            _context.setReference(this, _dataItem);
            
    }
}
