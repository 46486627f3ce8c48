/*
 * Per-data-set reference to a geospatial slot. create copies a GeoSlotDef's fields but takes
 * optionality and the segment references from the caller, tagging the slot with a data set index.
 */
package com.ibm.vipr.vizdef;

import java.util.List;

public class GeoSlotRef extends SlotRef {
  public final List<GeoSegmentRef> segments;

  static GeoSlotRef create(GeoSlotDef _slot, boolean _optional, List<GeoSegmentRef> _segments, int _dataSetIndex) {
    return new GeoSlotRef(_slot.subTypeOptional, _slot.name, _optional, _slot.caption, _slot.description, _slot.multiDataItem, _slot.channels, _slot.maxLevels, _slot.aggregation, _slot.suppressMissing, _slot.role, _slot.defaultMapping, _segments, _slot.hidden, _dataSetIndex);
  }

  GeoSlotRef(boolean _subTypeOptional, String _name, boolean _optional, String _caption, String _description, boolean _multiDataItem, List<String> _channels, int _maxLevels, Aggregation _aggregation, boolean _suppressMissing, FieldRole _role, DefaultMapping _defaultMapping, List<GeoSegmentRef> _segments, boolean _hidden, int _dataSetIndex) {
    super(SlotType.Cat, SlotSubType.GeoSpatial, _subTypeOptional, _name, _optional, _caption, _description, _multiDataItem, _channels, _maxLevels, _aggregation, _suppressMissing, _role, _defaultMapping, _hidden, _dataSetIndex);
    // The segment list is stored as given, without the unmodifiable wrapper that GeoSlotDef
    // applies.
    this.segments = _segments;
  }
}
