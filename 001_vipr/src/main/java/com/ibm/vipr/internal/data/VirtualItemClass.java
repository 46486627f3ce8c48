/*
 * An ItemClass with no source that reports the unique name "(virtual)", the constructor's caption
 * for every format kind, and an empty sub-caption.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.Set;

class VirtualItemClass extends ItemClass
{
    private static final String VIRTUAL_UNIQUE_NAME = "(virtual)";
    
    private final String caption;
    
    public VirtualItemClass(Set<String> _decoFilter, SlotRef _slotRef, String _caption)
    {
        super(null, _decoFilter, _slotRef, 0);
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
    public String getSubCaption(FormatKind _kind)
    {
        return "";
    }

    @Override
    VirtualItemClass clone(Set<String> _decoFilter, SlotRef _slotRef)
    {
        // The copy keeps the caption but takes the new filter and slot ref.
        return new VirtualItemClass(_decoFilter, _slotRef, caption);
    }
}
