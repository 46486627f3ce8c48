/*
 * Builds a ContDataItem from a source continuous item. It uses the source's item class at position
 * 0, or a virtual item class captioned with the localized "virtual_value" text when the source has
 * none, and then hands everything to the overridable createDataItem.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.IContDataItem;
import com.ibm.vipr.data.IItemClass;
import com.ibm.vipr.internal.util.VIPRNls;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.Set;

class ContDataItemFactory
{
    public ContDataItemFactory()
    {
    }

    public ContDataItem create(    
        IContDataItem           _dataItemSource,
        Set<String>             _decoFilter,
        SlotRef                 _slotRef,
        int                     _sourceIndex,
        boolean                 _mapped,
        int                     _colIndex,
        DomainResolver          _domain,
        VIPRNls                 _nls
    )
    {
        final IItemClass sourceItemClass =_dataItemSource.getItemClass();

        ItemClass itemClass;

        // A continuous item has exactly one item class, so its position is always 0.
        if (sourceItemClass != null)
        {
            itemClass = new ItemClass(
                sourceItemClass,
                _decoFilter,
                _slotRef,
                0);
        }
        else
        {
            itemClass = new VirtualItemClass(_decoFilter, _slotRef, _nls.get("virtual_value"));
        }

        return createDataItem(_dataItemSource, _decoFilter, _slotRef, _sourceIndex, _mapped, _colIndex, itemClass, _domain);
    }

    /**
     * Overridable so a subclass can return its own ContDataItem subtype from create.
     */
    protected ContDataItem createDataItem(
        IContDataItem       _dataItemSource,
        Set<String>         _decoFilter,
        SlotRef             _slotRef,
        int                 _sourceIndex,
        boolean             _mapped,
        int                 _colIndex,
        ItemClass           _itemClass,
        DomainResolver      _domain
    )
    {
        return new ContDataItem(
            _dataItemSource,
            _decoFilter,
            _slotRef,
            _sourceIndex,
            _mapped,
            _colIndex,
            _itemClass,
            _domain);
    }

}
