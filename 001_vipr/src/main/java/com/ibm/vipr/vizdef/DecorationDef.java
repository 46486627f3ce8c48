/*
 * Immutable record of one decoration: its name, its type, the info types it targets, its target
 * and reference slots, and a deprecation flag. CapabilityDef indexes these records by name.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.info.InfoType;

import java.util.Collections;
import java.util.List;

public class DecorationDef {
  public final String name;

  public final String type;

  public final List<InfoType> target;

  public final SlotDef targetSlot;

  public final SlotDef referenceSlot;

  public final boolean deprecated;

  DecorationDef(String _name, String _type, List<InfoType> _target, SlotDef _targetSlot, SlotDef _referenceSlot, boolean _deprecated) {
    this.name = _name;
    this.type = _type;
    this.target = Collections.unmodifiableList(_target);
    this.targetSlot = _targetSlot;
    this.referenceSlot = _referenceSlot;
    this.deprecated = _deprecated;
  }
}
