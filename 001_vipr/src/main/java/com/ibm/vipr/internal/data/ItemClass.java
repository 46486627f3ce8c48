/*
 * Adapts a host item class, keeping its position within its set, and exposes a caption, a
 * subcaption and a combined form of the two. Both format-kind families end in the FormatKind
 * methods, which validate the kind and normalize the host text. applyContext registers the class
 * with a data context as owned by its set.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.data.IItemClass;
import com.ibm.vipr.info.IItemClassInfo;
import com.ibm.vipr.info.InfoType;
import com.ibm.vipr.internal.util.JoinUtil;
import com.ibm.vipr.renderingservice.data.IRSItemClass;
import com.ibm.vipr.renderingservice.data.RSFormatKind;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.Set;

/**
 * Implementation of IRSItemClass that allows for decoration filtering.
 * 
 */
class ItemClass extends Slotted<IItemClass> implements IRSItemClass, IItemClassInfo {
    public final int index;

    public ItemClass(IItemClass _source, Set<String> _decoFilter, SlotRef _slotRef, int _index) {
        super(_source, _decoFilter, _slotRef);

        this.index = _index;
    }

    @Override
    public InfoType getInfoType() {
        return InfoType.ItemClass;
    }

    @Override
    public String getUniqueName() {
        return this.source.getUniqueName();
    }

    public int getIndex() {
        return this.index;
    }

    public String getCaption(RSFormatKind _kind) {
        return getCaption(fromRS(_kind));
    }

    public String getSubCaption(RSFormatKind _kind) {
        return getSubCaption(fromRS(_kind));
    }

    public String combineCaptions(RSFormatKind _kind) {
        return combineCaptions(fromRS(_kind));
    }

    @Override
    public String getCaption(FormatKind _kind) {
        return JoinUtil.normalize(source.getCaption(FormatKind.validate(_kind)));
    }

    @Override
    public String getSubCaption(FormatKind _kind) {
        return JoinUtil.normalize(source.getSubCaption(FormatKind.validate(_kind)));
    }

    /**
     * Joins caption and subcaption with a space, wrapping the subcaption in parentheses unless it
     * already starts with "(" and ends with ")". "Sales" and "East" give "Sales (East)", "Sales"
     * and "(East)" give the same, an empty caption with "East" gives "(East)", and an empty
     * subcaption returns the caption alone. Both getters must return non-null, since isEmpty is
     * called on each.
     */
    @Override
    public String combineCaptions(FormatKind _kind) {
        String caption = getCaption(_kind);
        String subCaption = getSubCaption(_kind);

        if (!subCaption.isEmpty()) {
            if (!subCaption.startsWith("(") || !subCaption.endsWith(")")) {
                subCaption = String.format("(%s)", subCaption);
            }
            if (!caption.isEmpty()) {
                caption += " ";
            }
            caption += subCaption;
        }
        return caption;
    }

    /**
     * The index is kept, so the clone holds the same position in its set; only the filter and slot
     * change.
     */
    ItemClass clone(Set<String> _decoFilter, SlotRef _slotRef) {
        return new ItemClass(source, _decoFilter, _slotRef, index);
    }

    /**
     * With a null set no owner is recorded for this class.
     */
    void applyContext(DataContext _context, ItemClassSet _itemClassSet) {
        if (_itemClassSet != null) {
            _context.setOwner(this, _itemClassSet);
        }
    }
}
