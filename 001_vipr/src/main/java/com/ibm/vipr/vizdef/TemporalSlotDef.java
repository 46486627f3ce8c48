/*
 * Describes a temporal slot: its type is always Cat and its subtype always Temporal, and it
 * carries a list of temporal attributes. override applies a SlotOverride through the base class,
 * then rebuilds a TemporalSlotDef from the result with a new attribute list.
 */
package com.ibm.vipr.vizdef;

import java.util.Collections;
import java.util.List;

public class TemporalSlotDef extends SlotDef {

  public final List<TemporalAttributeDef> attributes;

  TemporalSlotDef(
      boolean _subTypeOptional,
      String _name,
      boolean _optional,
      String _caption,
      String _description,
      boolean _multiDataItem,
      List<String> _channels,
      int _maxLevels,
      Aggregation _aggregation,
      boolean _suppressMissing,
      FieldRole _role,
      DefaultMapping _defaultMapping,
      List<TemporalAttributeDef> _attributes,
      boolean _hidden
  ) {
    super(
        SlotType.Cat,
        SlotSubType.Temporal,
        _subTypeOptional,
        _name,
        _optional,
        _caption,
        _description,
        _multiDataItem,
        _channels,
        _maxLevels,
        _aggregation,
        _suppressMissing,
        _role,
        _defaultMapping,
        _hidden
    );
    // Collections.unmodifiableList throws NullPointerException on null, so _attributes must be
    // non-null. The result is a read-only view, so later changes to the caller's list still show
    // through.
    this.attributes = Collections.unmodifiableList(_attributes);
  }

  /**
   * Type and subtype are not read from the overridden base; the constructor sets Cat and Temporal
   * again. The attributes come from the argument, not from this instance.
   */
  TemporalSlotDef override(SlotOverride _override, List<TemporalAttributeDef> _attributes) {
    SlotDef base = super.override(_override);
    return new TemporalSlotDef(
        base.subTypeOptional,
        base.name,
        base.optional,
        base.caption,
        base.description,
        base.multiDataItem,
        base.channels,
        base.maxLevels,
        base.aggregation,
        base.suppressMissing,
        base.role,
        base.defaultMapping,
        _attributes,
        base.hidden
    );
  }

}
