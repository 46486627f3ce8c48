package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.ICatDataItem;
import com.ibm.vipr.data.ITemporalAttributes;
import com.ibm.vipr.data.ITemporalDataItem;
import com.ibm.vipr.data.ITemporalTuple;
import com.ibm.vipr.data.ITuple;
import com.ibm.vipr.renderingservice.data.IRSItem;
import com.ibm.vipr.renderingservice.data.IRSItemClassSet;
import com.ibm.vipr.renderingservice.data.IRSTuple;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Implementation for building temporal data items from the host.
 * 
 */
class TemporalDataItemFactory extends CatDataItemFactory {

    /*
     * @see com.ibm.vipr.internal.data.CatDataItemFactory#createTuple(com.ibm.vipr.data.ITuple, java.util.Set,
     * com.ibm.vipr.vizdef.SlotRef, int, com.ibm.vipr.internal.data.ItemClassSet, java.util.List)
     */
    @Override
    protected Tuple createTuple(ITuple _source,
            Set<String> _decoFilter,
            SlotRef _slotRef,
            int _index,
            ItemClassSet _itemClassSet,
            List<IRSItem> _items) {

        // For a non-temporal source the value stays null, but a TemporalTuple is still created.
        Date value = null;

        if (_source instanceof ITemporalTuple) {
            ITemporalTuple temporalTuple = (ITemporalTuple) _source;
            value = temporalTuple.getValue();
        }

        return createTemporalTuple(_source, _decoFilter, _slotRef, _index, _itemClassSet, _items, value);
    }

    /**
     * A convenience method to create a temporal tuple.
     * 
     * @param _source
     * @param _decoFilter
     * @param _slotRef
     * @param _index
     * @param _itemClassSet
     * @param _items
     * @param _value
     * @return a temporal tuple
     */
    protected TemporalTuple createTemporalTuple(ITuple _source,
            Set<String> _decoFilter,
            SlotRef _slotRef,
            int _index,
            ItemClassSet _itemClassSet,
            List<IRSItem> _items,
            Date _value) {
        // Both createTuple and any subclass route through here, so overriding this changes every
        // tuple the factory builds.
        return new TemporalTuple(_source, _decoFilter, _slotRef, _index, _itemClassSet, _items, _value);
    }

    @Override
    protected CatDataItem createDataItem(ICatDataItem _dataItem,
            Set<String> _decoFilter,
            SlotRef _slotRef,
            int _sourceIndex,
            boolean _mapped,
            int _colIndex,
            int _tupleCount,
            int _start,
            int _end,
            List<IRSItemClassSet> _itemClassSets,
            List<IRSTuple> _tuples) {

        // Host attributes are copied into a final-field TemporalAttributes. When the source is not
        // an ITemporalDataItem every attribute is false. The host's getTemporalAttributes is
        // expected to return non-null.
        TemporalAttributes temporalAttr = new TemporalAttributes();
        if (_dataItem instanceof ITemporalDataItem) {
            ITemporalAttributes attributes = ((ITemporalDataItem) _dataItem).getTemporalAttributes();
            temporalAttr = new TemporalAttributes(
                    attributes.hasYear(),
                    attributes.hasMonth(),
                    attributes.hasDay(),
                    attributes.hasHour(),
                    attributes.hasMinute(),
                    attributes.hasSecond(),
                    attributes.hasFraction());
        }

        // The result is always a TemporalDataItem, even for a plain ICatDataItem source.
        return new TemporalDataItem(_dataItem, _decoFilter, _slotRef, _sourceIndex, _mapped, _colIndex,
                _tupleCount, _start, _end, _itemClassSets, _tuples, temporalAttr);
    }
}
