/*
 * Adapts a host item for the rendering service, binding it to a slot and to the item class it
 * belongs to. Captions are read from the host with a validated format kind and passed through
 * JoinUtil.normalize; the rendering-service overload only converts the kind first.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.data.IItem;
import com.ibm.vipr.info.IItemInfo;
import com.ibm.vipr.info.InfoType;
import com.ibm.vipr.internal.util.JoinUtil;
import com.ibm.vipr.renderingservice.data.IRSItem;
import com.ibm.vipr.renderingservice.data.IRSItemClass;
import com.ibm.vipr.renderingservice.data.RSFormatKind;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.Set;

/**
 * Implementation of IRSItem that allows for decoration filtering.
 * 
 */
class Item extends Slotted<IItem> implements IRSItem, IItemInfo {
    public final ItemClass itemClass;

    public Item(IItem _source, Set<String> _decoFilter, SlotRef _slotRef, ItemClass _itemClass) {
        super(_source, _decoFilter, _slotRef);

        this.itemClass = _itemClass;
    }

    @Override
    public InfoType getInfoType() {
        return InfoType.Item;
    }

    public IRSItemClass getItemClass() {
        return this.itemClass;
    }

    @Override
    public String getUniqueName() {
        return this.source.getUniqueName();
    }

    /**
     * Reports the owning item class's position within its set; an item built without an item class
     * reports 0 instead of failing.
     */
    public int getIndex() {
        return this.itemClass == null ? 0 : this.itemClass.index;
    }

    public String getCaption(RSFormatKind _kind) {
        return getCaption(fromRS(_kind));
    }

    @Override
    public String getCaption(FormatKind _kind) {
        return JoinUtil.normalize(source.getCaption(FormatKind.validate(_kind)));
    }


    /**
     * The slot reference comes from the new item class, so the clone follows that class's slot
     * while reusing the same host source.
     */
    Item clone(Set<String> _decoFilter, ItemClass _itemClass) {
        return new Item(source, _decoFilter, _itemClass.getSlotRef(), _itemClass);
    }
}
