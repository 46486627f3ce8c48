/*
 * A SlotRef for temporal slots that also carries the definition's attribute list. create takes the
 * fields from a TemporalSlotDef, with optional and the data set index supplied by the caller. The
 * constructor always passes Cat and Temporal to SlotRef.
 */
package com.ibm.vipr.vizdef;

import java.util.List;

public class TemporalSlotRef extends SlotRef {

  public final List<TemporalAttributeDef> attributes;

  static TemporalSlotRef create(
      final TemporalSlotDef _slot,
      boolean _optional,
      int _dataSetIndex
  ) {
    // The attributes list is shared with the definition, which holds it as an unmodifiable view.
    return  new TemporalSlotRef(
        _slot.subTypeOptional,
        _slot.name,
        _optional,
        _slot.caption,
        _slot.description,
        _slot.multiDataItem,
        _slot.channels,
        _slot.maxLevels,
        _slot.aggregation,
        _slot.suppressMissing,
        _slot.role,
        _slot.defaultMapping,
        _slot.attributes,
        _slot.hidden,
        _dataSetIndex
    );
  }

  TemporalSlotRef(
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
      boolean _hidden,
      int _dataSetIndex
  ) {
    // Fixing the type to Cat means the SlotRef checks throw unless the aggregation is
    // Aggregation.None. Because the subtype is Temporal, setReference always throws on these
    // references.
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
        _hidden,
        _dataSetIndex
    );

    this.attributes = _attributes;
  }

}
