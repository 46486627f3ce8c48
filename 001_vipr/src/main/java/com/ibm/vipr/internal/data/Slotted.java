/*
 * Base for decorated wrappers that also carry the slot they were built for; the slot reference is
 * fixed at construction and returned by getSlotRef.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.IDecorated;
import com.ibm.vipr.info.ISlottedInfo;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.Set;

/**
 * A Decorated object that is bound to a slot reference.
 * 
 */
abstract class Slotted<TSource extends IDecorated> extends Decorated<TSource> implements ISlottedInfo {
    public final SlotRef slotRef;

    public Slotted(TSource _source, Set<String> _decoFilter, SlotRef _slotRef) {
        super(_source, _decoFilter);

        this.slotRef = _slotRef;
    }

    @Override
    public SlotRef getSlotRef() {
        return this.slotRef;
    }
}
