/*
 * Immutable description of one data set: its position, the slot references it contains, and flags
 * for optionality, missing values, sorting and uniqueness. hasSlot and getSlot scan the slot list
 * by name.
 */
package com.ibm.vipr.vizdef;

import java.util.Collections;
import java.util.List;

public class DataSetDef {

  public final int index;

  public final List<SlotRef> slots;

  public final String name;

  public final boolean optional;

  public final boolean suppressMissing;

  public final boolean needsSorted;

  public final boolean requiresValues;

  public final boolean uniqueDataPoints;

  public final String caption;

  // package scope only
  DataSetDef(int _index, List<SlotRef> _slots, String _name, boolean _optional, boolean _suppressMissing,
             boolean _needsSorted, boolean _requiresValues, boolean _uniqueDataPoints, String _caption) {
    this.index = _index;
    this.slots = Collections.unmodifiableList(_slots);
    this.name = _name;
    this.optional = _optional;
    this.suppressMissing = _suppressMissing;
    this.needsSorted = _needsSorted;
    this.requiresValues = _requiresValues;
    this.uniqueDataPoints = _uniqueDataPoints;
    this.caption = _caption;
  }

  /**
   * Both lookups are linear scans comparing names with equals, so the first slot with a matching
   * name wins and a null _slotName never matches.
   */
  public boolean hasSlot(String _slotName) {
    for(SlotRef slotRef : slots) {
      if(slotRef.name.equals(_slotName)) {
        return true;
      }
    }
    return false;
  }

  public SlotRef getSlot(String _slotName) {
    for(SlotRef slotRef : slots) {
      if(slotRef.name.equals(_slotName)) {
        return slotRef;
      }
    }
    return null;
  }
}
