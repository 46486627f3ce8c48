/*
 * Groups the item classes that share a slot and exposes them as a read-only list with joined
 * captions. Set captions join the members' captions with " - " through JoinUtil, and the
 * FormatKind overloads convert to the rendering-service kind and reuse those. clone rebuilds every
 * member against a new filter and slot. applyContext walks downward, registering the set under its
 * data item and then each member under the set.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.data.IItemClassSet;
import com.ibm.vipr.info.IItemClassInfo;
import com.ibm.vipr.info.IItemClassSetInfo;
import com.ibm.vipr.info.InfoType;
import com.ibm.vipr.internal.util.JoinUtil;
import com.ibm.vipr.renderingservice.data.IRSItemClass;
import com.ibm.vipr.renderingservice.data.IRSItemClassSet;
import com.ibm.vipr.renderingservice.data.RSFormatKind;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Implementation of IRSItemClassSet that allows for decoration filtering.
 * 
 */
class ItemClassSet extends DataObject<IItemClassSet> implements IRSItemClassSet, IItemClassSetInfo {
    private static final String ITEMCLASSSET_CAPTION_JOIN = " - ";
    public final SlotRef slotRef;
    public final List<IRSItemClass> itemClasses;

    /**
     * Builds a one-element set around a single item class, with no host source and the class's own
     * slot.
     */
    static ItemClassSet create(ItemClass _itemClass) {
        List<IRSItemClass> itemClasses = new ArrayList<IRSItemClass>(1);

        itemClasses.add(_itemClass);

        return new ItemClassSet(null, _itemClass.slotRef, itemClasses);
    }

    public ItemClassSet(IItemClassSet _source, SlotRef _slotRef, List<IRSItemClass> _itemClasses) {
        super(_source);

        this.slotRef = _slotRef;
        // The caller's list is wrapped as a read-only view, not copied, so create and clone both
        // hand over a fresh list.
        this.itemClasses = Collections.unmodifiableList(_itemClasses);
    }

    public List<IRSItemClass> getItemClasses() {
        return this.itemClasses;
    }

    public int getItemClassCount() {
        return this.itemClasses.size();
    }

    public IRSItemClass getItemClass(int _index) {
        // Any index outside the list, negatives included, returns null rather than throwing.
        return (_index >= 0 && _index < this.itemClasses.size()) ? this.itemClasses.get(_index) : null;
    }

    public String getCaption(RSFormatKind _kind) {
        return JoinUtil.joinCaptions(this.itemClasses, _kind, ITEMCLASSSET_CAPTION_JOIN);
    }

    public String getSubCaption(RSFormatKind _kind) {
        return JoinUtil.joinSubCaptions(this.itemClasses, _kind, ITEMCLASSSET_CAPTION_JOIN);
    }

    public String combineCaptions(RSFormatKind _kind) {
        return JoinUtil.joinCombinedCaptions(this.itemClasses, _kind, ITEMCLASSSET_CAPTION_JOIN);
    }

    @Override
    public SlotRef getSlotRef() {
        return this.slotRef;
    }

    @Override
    public InfoType getInfoType() {
        return InfoType.ItemClassSet;
    }

    @Override
    public List<IItemClassInfo> getItemClassInfos() {
        // The raw cast passes the member list on as info objects; it relies on the members being
        // ItemClass instances, which implement IItemClassInfo.
        return toInfo((List) this.itemClasses);
    }

    @Override
    public String getCaption(FormatKind _kind) {
        return getCaption(toRS(_kind));
    }

    @Override
    public String getSubCaption(FormatKind _kind) {
        return getSubCaption(toRS(_kind));
    }

    @Override
    public String combineCaptions(FormatKind _kind) {
        return combineCaptions(toRS(_kind));
    }

    /**
     * Each member is cast to ItemClass, so the set must hold only ItemClass instances; the cloned
     * members keep their indexes and the host source is carried over.
     */
    ItemClassSet clone(Set<String> _decoFilter, SlotRef _slotRef) {
        int len = this.itemClasses.size();
        List<IRSItemClass> itemClasses = new ArrayList<>(len);

        for (int i = 0; i < len; i++) {
            itemClasses.add(((ItemClass) this.itemClasses.get(i)).clone(_decoFilter, _slotRef));
        }

        return new ItemClassSet(this.source, _slotRef, itemClasses);
    }

    /**
     * A null data item skips registering the set itself, but every member is still registered
     * under this set.
     */
    void applyContext(DataContext _context, DataItem<?> _dataItem) {
        if (_dataItem != null) {
            _context.setOwner(this, _dataItem);
        }

        for (IRSItemClass itemClass : this.itemClasses) {
            assert itemClass != null;

            ((ItemClass) itemClass).applyContext(_context, this);
        }
    }
}
