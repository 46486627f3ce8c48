/*
 * Categorical data item for temporal values that adds the host's date and time part flags and a
 * choice of formatter. Clones made through createClone carry the same attributes object. Tuple
 * lookup narrows results to temporal tuples. Formatting prefers the host's own formatter and falls
 * back to a default built from the attributes.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.ICatDataItem;
import com.ibm.vipr.data.IFormatter;
import com.ibm.vipr.data.ITemporalDataItem;
import com.ibm.vipr.renderingservice.data.IRSFormatter;
import com.ibm.vipr.renderingservice.data.IRSItemClassSet;
import com.ibm.vipr.renderingservice.data.IRSTemporalAttributes;
import com.ibm.vipr.renderingservice.data.IRSTemporalDataItem;
import com.ibm.vipr.renderingservice.data.IRSTemporalTuple;
import com.ibm.vipr.renderingservice.data.IRSTuple;
import com.ibm.vipr.renderingservice.data.RSFormatKind;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.List;
import java.util.Set;

/**
 * Implementation of IRSTemporalDataItem that allows for decoration filtering.
 * 
 */
class TemporalDataItem extends CatDataItem implements IRSTemporalDataItem {
    public final TemporalAttributes attributes;

    public TemporalDataItem(ICatDataItem _source, Set<String> _decoFilter, SlotRef _slotRef,
            int _sourceIndex, boolean _mapped, int _colIndex, int _tupleCount, int _start, int _end,
            List<IRSItemClassSet> _itemClassSets, List<IRSTuple> _tuples,
            TemporalAttributes _attributes) {
        super(_source, _decoFilter, _slotRef, _sourceIndex, _mapped, _colIndex, _tupleCount, _start, _end,
                _itemClassSets, _tuples);

        this.attributes = _attributes;
    }

    /**
     * Overrides the base clone hook so copies stay temporal; the immutable attributes object is
     * shared rather than rebuilt.
     */
    @Override
    protected TemporalDataItem createClone(ICatDataItem _source, Set<String> _decoFilter,
            SlotRef _slotRef, int _sourceIndex, boolean _mapped, int _colIndex, int _tupleCount,
            int _start, int _end, List<IRSItemClassSet> _itemClassSets, List<IRSTuple> _tuples) {
        return new TemporalDataItem(_source, _decoFilter, _slotRef, _sourceIndex, _mapped, _colIndex,
                _tupleCount, _start, _end, _itemClassSets, _tuples, this.attributes);
    }

    /**
     * Returns null both for a missing tuple and for one that is not temporal, so callers cannot
     * tell the two cases apart from the result.
     */
    @Override
    public IRSTemporalTuple getTuple(int _indexOnDataItem) {
        IRSTuple tuple = super.getTuple(_indexOnDataItem);
        if (tuple != null && tuple instanceof IRSTemporalTuple) {
            return (IRSTemporalTuple) tuple;
        }
        return null;
    }

    public IRSTemporalAttributes getTemporalAttributes() {
        return this.attributes;

    }

    /**
     * The host is asked for a formatter only when the source is temporal. If the host returns null
     * or the source is not temporal, a default formatter is built from the format kind and the
     * attribute flags.
     */
    public IRSFormatter getFormatter(RSFormatKind _kind) {
        if (source instanceof ITemporalDataItem) {
            IFormatter formatter = ((ITemporalDataItem) this.source).getFormatter(fromRS(_kind));
            if (formatter != null) {
                return FormatterUtil.createHostFormatter(formatter);
            }
        }

        return FormatterUtil.createDefaultTemporalFormatter(_kind, this.attributes);
    }

}
