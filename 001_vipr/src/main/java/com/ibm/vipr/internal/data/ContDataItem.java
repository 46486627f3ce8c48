/*
 * Wraps a continuous (value) data item for rendering around a single item class, which is also
 * wrapped in a one-element item class set for context propagation. Captions come from that item
 * class. The formatter and the domain are taken from the source first, falling back to a default
 * formatter or to a DomainResolver. missingCaption formats a null value with a formatter cached
 * separately for the Data kind and for the Label kind. clone copies the item class and keeps the
 * current resolver unless a new one is given.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.Capability;
import com.ibm.vipr.api.ContDomain;
import com.ibm.vipr.api.ICapability;
import com.ibm.vipr.data.DataItemType;
import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.data.IContDataItem;
import com.ibm.vipr.data.IContDomain;
import com.ibm.vipr.data.IFormatter;
import com.ibm.vipr.info.IContDataItemInfo;
import com.ibm.vipr.info.IItemClassInfo;
import com.ibm.vipr.renderingservice.api.IRSCapability;
import com.ibm.vipr.renderingservice.data.IRSCatDataItem;
import com.ibm.vipr.renderingservice.data.IRSContDataItem;
import com.ibm.vipr.renderingservice.data.IRSContDomain;
import com.ibm.vipr.renderingservice.data.IRSFormatter;
import com.ibm.vipr.renderingservice.data.IRSItemClass;
import com.ibm.vipr.renderingservice.data.RSDataItemType;
import com.ibm.vipr.renderingservice.data.RSFormatKind;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.Set;

class ContDataItem
    extends DataItem<IContDataItem>
    implements IRSContDataItem, IContDataItemInfo
{
    public final ItemClassSet   itemClassSet;
    public final ItemClass      itemClass;
        
    /**
     * Fallback used by getDomain when the source has no domain or no source is present; may be
     * null.
     */
    private final DomainResolver domain;
    /**
     * Lazily filled caches for missingCaption; they are not carried over by clone, so each copy
     * builds its own.
     */
    private IRSFormatter        mfData;
    private IRSFormatter        mfLabel;

    public ContDataItem(
        final IContDataItem     _source,
        final Set<String>       _decoFilter,
        final SlotRef           _slotRef,
        final int               _sourceIndex,
        final boolean           _mapped,
        final int               _colIndex,
        final ItemClass         _itemClass,
        final DomainResolver    _domain
    )
    {
        super(_source, _decoFilter, _slotRef, _sourceIndex, _mapped, _colIndex);
        
        // A continuous item must have a real column; unlike the categorical case, -1 is not
        // expected here.
        assert colIndex >= 0;
        
        // Built from the same item class so applyContext can reach the class through a set.
        itemClassSet = ItemClassSet.create(_itemClass);
        itemClass = _itemClass;
        domain = _domain;
        mfData = null;
        mfLabel = null;
    }
    
    @Override
    public RSDataItemType getType()
    {
        return RSDataItemType.Cont;
    }

    public String getCaption(RSFormatKind _kind)
    {
        return itemClass.getCaption(_kind);
    }

    public String getSubCaption(RSFormatKind _kind)
    {
        return itemClass.getSubCaption(_kind);
    }
    
    public String combineCaptions(RSFormatKind _kind)
    {
        return itemClass.combineCaptions(_kind);
    }
    
    public IRSItemClass getItemClass()
    {
        return itemClass;
    }
    
    public IRSFormatter getFormatter(final RSFormatKind _kind)
    {
        // Uses the source's formatter, adapted for the rendering side, when it has one for this
        // kind; otherwise a default formatter for the kind is created, so a non-null kind always
        // yields a formatter here.
        IFormatter formatter = source.getFormatter(fromRS(_kind));
        
        if (formatter != null)
        {
            return FormatterUtil.createHostFormatter(formatter);
        }
        
        return FormatterUtil.createDefaultFormatter(_kind);
    }

    /**
     * The source's domain wins over the resolver, and the result is null only when neither gives
     * one.
     */
    public IRSContDomain getDomain(IRSCapability _aggregection)
    {
        ICapability aggregation = null;
        
        // Without an aggregation, null is passed to the source, which is the same as the
        // no-argument getDomain.
        if (_aggregection != null)
        {
            aggregation = Capability.fromRS(_aggregection);
        }
        
        final IContDomain sourceDomain = source != null ? source.getDomain(aggregation, null) : null;
        
        if (sourceDomain != null)
        {
            return ContDomain.from(sourceDomain);
        }
        
        if (domain != null)
        {
            // The resolver receives the original rendering-side capability, not the converted one.
            return domain.resolve(this, _aggregection);
        }
        
        return null;
    }

    @Override
    public IRSContDomain getDomain()
    {
        return getDomain(null);
    }

    public IRSCatDataItem asCat()
    {
        return null;
    }

    public IRSContDataItem asCont()
    {
        return this;
    }

    //
    // IDataItemInfo Interface Members
    //
    
    public DataItemType getDataItemInfoType()
    {
        return DataItemType.Cont;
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

    public IItemClassInfo getItemClassInfo()
    {
        return itemClass;
    }

    /**
     * The info-side accessors give the host's own formatter and domain objects without adapting or
     * falling back.
     */
    public IFormatter getFormatter(FormatKind _kind)
    {
        return source.getFormatter(_kind);
    }
    
    public IContDomain getDomainInfo(ICapability _aggregation)
    {
        return source.getDomain(_aggregation, null);
    }

    public IContDomain getDomainInfo()
    {
        return source.getDomain(null, null);
    }
    
    @Override
    ContDataItem clone(
        Set<String>         _decoFilter,
        SlotRef             _slotRef,
        int                 _colIndex
    )
    {
        // Passing the current resolver means the three-argument clone keeps this item's domain
        // fallback.
        return clone(_decoFilter, _slotRef, _colIndex, domain);
    }
    
    ContDataItem clone(
        final Set<String>       _decoFilter,
        final SlotRef           _slotRef,
        final int               _colIndex,
        final DomainResolver    _domain
    )
    {
        return new ContDataItem(
            source,
            _decoFilter,
            _slotRef,
            sourceIndex,
            mapped,
            _colIndex,
            itemClass.clone(_decoFilter, _slotRef),
            _domain != null ? _domain : domain);
    }

    /**
     * Produces the text shown for a missing value by formatting null with this item's formatter
     * for the kind.
     */
    String missingCaption(RSFormatKind _kind)
    {
        // Every kind other than Data, including null, is treated as Label and shares the label
        // cache.
        IRSFormatter formatter = _kind == RSFormatKind.Data ? mfData : mfLabel;

        if (formatter == null)
        {
            formatter = getFormatter(_kind);
            
            if (_kind == RSFormatKind.Data)
            {
                mfData = formatter;
            }
            else
            {
                mfLabel = formatter;
            }
        }
        
        // Each call after the first reuses the cached formatter, so getFormatter runs at most once
        // per cache.
        return formatter.format(null);
    }


    @Override
    void applyContext(DataContext _context, DataSet _dataSet)
    {
        super.applyContext(_context, _dataSet);
        
        // Only the wrapping set is given the context; it is expected to reach the item class,
        // which is not visited directly here.
        itemClassSet.applyContext(_context, this);
    }
}
