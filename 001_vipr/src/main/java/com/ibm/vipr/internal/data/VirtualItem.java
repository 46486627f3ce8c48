/*
 * An Item with no source whose unique name is always "(virtual)" and whose caption is the fixed
 * string given at construction, returned for every format kind. clone keeps that caption and takes
 * the slot ref from the new item class.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.Set;

class VirtualItem extends Item
{
    private static final String VIRTUAL_UNIQUE_NAME = "(virtual)";
    
    private final String caption;

    public VirtualItem(Set<String> _decoFilter, SlotRef _slotRef, ItemClass _itemClass, String _caption)
    {
        super(null, _decoFilter, _slotRef, _itemClass);
        caption = _caption;
    }

    @Override
    public String getUniqueName()
    {
        return VIRTUAL_UNIQUE_NAME;
    }

    @Override
    public String getCaption(FormatKind _kind)
    {
        return caption;
    }

    @Override
    VirtualItem clone(Set<String> _decoFilter, ItemClass _itemClass)
    {
        return new VirtualItem(_decoFilter, _itemClass.getSlotRef(), _itemClass, caption);
    }
}
