/*
 * Describes one visualization slot: its reference, whether it is mapped, the data items placed in
 * it and a viz flag. The slot type is translated from the definition's type to the
 * rendering-service type. The same data item list is exposed both as rendering-service items and,
 * through an unchecked cast, as info objects. clone keeps everything except the data item list,
 * which it swaps for a new one.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.IVIPRDataNode;
import com.ibm.vipr.info.IDataItemInfo;
import com.ibm.vipr.info.ISlotInfo;
import com.ibm.vipr.info.InfoType;
import com.ibm.vipr.renderingservice.data.IRSDataItem;
import com.ibm.vipr.renderingservice.data.IRSSlot;
import com.ibm.vipr.renderingservice.data.RSSlotType;
import com.ibm.vipr.vizdef.SlotRef;
import com.ibm.vipr.vizdef.SlotType;

import java.util.List;

/**
 * Implementation of IRSSlot that allows for cloning with
 * other data items.
 * 
 */
class Slot implements IRSSlot, ISlotInfo {
    public final SlotRef slotRef;
    public final boolean mapped;
    public final List<IRSDataItem> dataItems;
    final boolean forViz;

    public Slot(SlotRef _slotRef, boolean _mapped, List<IRSDataItem> _dataItems, boolean _forViz) {
        this.slotRef = _slotRef;
        this.mapped = _mapped;
        this.dataItems = _dataItems;
        this.forViz = _forViz;
    }

    /**
     * Maps Any, Cat and Cont one-to-one; any other type throws a RuntimeException naming that
     * type.
     */
    public RSSlotType getType() {
        switch (this.slotRef.type) {
        case Any:
            return RSSlotType.Any;
        case Cat:
            return RSSlotType.Cat;
        case Cont:
            return RSSlotType.Cont;
        default:
            throw new RuntimeException("Missing enum type mapping for " + slotRef.type);
        }
    }

    @Override
    public String getName() {
        return this.slotRef.name;
    }

    @Override
    public boolean isMapped() {
        return this.mapped;
    }

    @Override
    public List<IRSDataItem> getDataItems() {
        return this.dataItems;
    }

    @Override
    public int getDataItemCount() {
        return this.dataItems.size();
    }

    @Override
    public IRSDataItem getDataItem(int _index) {
        // An out-of-range index returns null; the no-argument overload uses index 0, so an empty
        // slot yields null.
        return (_index >= 0 && _index < this.dataItems.size()) ? this.dataItems.get(_index) : null;
    }

    public IRSDataItem getDataItem() {
        return getDataItem(0);
    }

    @Override
    public SlotRef getSlotRef() {
        return this.slotRef;
    }

    /**
     * The new list is stored as given, not copied, while the slot reference, mapping and viz flag
     * are kept.
     */
    Slot clone(List<IRSDataItem> _dataItems) {
        return new Slot(this.slotRef, this.mapped, _dataItems, this.forViz);
    }

    @Override
    public InfoType getInfoType() {
        return InfoType.Slot;
    }

    /**
     * Slots have no host node, so the source is always null.
     */
    @Override
    public IVIPRDataNode getSource() {
        return null;
    }

    @Override
    public SlotType getSlotType() {
        return slotRef.type;
    }

    @Override
    public List<IDataItemInfo> getDataItemInfos() {
        // The double cast reinterprets the same list without copying, relying on every data item
        // also implementing IDataItemInfo.
        return (List<IDataItemInfo>) (List<?>) this.dataItems;
    }

    @Override
    public IDataItemInfo getDataItemInfo(int _index) {
        return (IDataItemInfo) getDataItem(_index);
    }
}
