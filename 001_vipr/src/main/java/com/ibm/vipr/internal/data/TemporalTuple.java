/*
 * Tuple carrying a single date value on top of the decoration-filtered base; the date goes into
 * the tuple key and is kept by clone.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.ITuple;
import com.ibm.vipr.info.ITemporalTupleInfo;
import com.ibm.vipr.renderingservice.data.IRSItem;
import com.ibm.vipr.renderingservice.data.IRSTemporalTuple;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Implementation of IRSTemporalTuple that allows for decoration filtering.
 * 
 */
class TemporalTuple extends Tuple implements IRSTemporalTuple, ITemporalTupleInfo {
    public final Date value;

    public TemporalTuple(ITuple _source, Set<String> _decoFilter, SlotRef _slotRef,
        int _index, ItemClassSet _itemClassSet, List<IRSItem> _items, Date _value) {
        super(_source, _decoFilter, _slotRef, _index, _itemClassSet, _items);
        this.value = _value;
    }

    @Override
    public Date getValue() {
        return value;
    }

    /**
     * Adds "date:" plus Date.toString after the base parts; that text uses the default time zone,
     * so keys for the same instant can differ between zones. A null date adds nothing.
     */
    @Override
    void addKeyParts(List<String> _parts) {
        super.addKeyParts(_parts);
        if (this.value != null) {
            _parts.add("date:" + this.value.toString());
        }
    }

    /**
     * The slot reference comes from the new set, and the same Date object is shared with the
     * clone, not copied.
     */
    @Override
    TemporalTuple clone(Set<String> _decoFilter, ItemClassSet _itemClassSet) {
        return new TemporalTuple(source, _decoFilter, _itemClassSet.getSlotRef(), index,
            _itemClassSet, cloneItems(_decoFilter, _itemClassSet), value);
    }
}
