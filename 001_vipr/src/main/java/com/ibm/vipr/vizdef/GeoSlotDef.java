/*
 * Categorical geospatial slot definition holding its segment definitions in a read-only list.
 * override reuses the base SlotDef override for the shared fields and rebuilds the geo slot with
 * the given segments.
 */
package com.ibm.vipr.vizdef;

import java.util.Collections;
import java.util.List;

public class GeoSlotDef extends SlotDef {
  public final List<GeoSegmentDef> segments;

  GeoSlotDef(boolean _subTypeOptional, String _name, boolean _optional, String _caption, String _description, boolean _multiDataItem, List<String> _channels, int _maxLevels, Aggregation _aggregation, boolean _suppressMissing, FieldRole _role, DefaultMapping _defaultMapping, List<GeoSegmentDef> _segments, boolean _hidden) {
    super(SlotType.Cat, SlotSubType.GeoSpatial, _subTypeOptional, _name, _optional, _caption, _description, _multiDataItem, _channels, _maxLevels, _aggregation, _suppressMissing, _role, _defaultMapping, _hidden);
    this.segments = Collections.unmodifiableList(_segments);
  }

  GeoSlotDef override(SlotOverride _override, List<GeoSegmentDef> _segments) {
    // The base result only supplies field values. Its own type is discarded, and the caller's
    // _segments replace the current list instead of being derived from the override.
    SlotDef base = super.override(_override);
    return new GeoSlotDef(base.subTypeOptional, base.name, base.optional, base.caption, base.description
                          , base.multiDataItem, base.channels, base.maxLevels, base.aggregation, base.suppressMissing, base.role, base.defaultMapping, _segments, base.hidden);
  }
}
