/*
 * Per-data-set reference to a geospatial segment. create copies every field of a GeoSegmentDef and
 * adds the data set index, and defsToRefs does this for a whole list.
 */
package com.ibm.vipr.vizdef;

import java.util.ArrayList;
import java.util.List;

public class GeoSegmentRef extends SlotRef {
  public final GeoSpatialPart part;

  public static GeoSegmentRef create(GeoSegmentDef _segment, int _dataSetIndex) {
    return new GeoSegmentRef(_segment.type, _segment.name, _segment.optional, _segment.caption, _segment.description, _segment.multiDataItem, _segment.channels, _segment.maxLevels, _segment.aggregation, _segment.suppressMissing, _segment.role, _segment.defaultMapping, _segment.hidden, _segment.part, _dataSetIndex);
  }

  static List<GeoSegmentRef> defsToRefs(List<GeoSegmentDef> _segments, int _dataSetIndex) {
    // Returns null, not an empty list, when _segments is null or empty, so callers must handle
    // null.
    List<GeoSegmentRef> result = null;
    if(_segments != null && _segments.size() > 0) {
      result = new ArrayList<>(_segments.size());
      for(GeoSegmentDef segment : _segments) {
        result.add(GeoSegmentRef.create(segment, _dataSetIndex));
      }
    }
    return result;
  }

  private GeoSegmentRef(SlotType _type, String _name, boolean _optional, String _caption, String _description, boolean _multiDataItem, List<String> _channels, int _maxLevels, Aggregation _aggregation, boolean _suppressMissing, FieldRole _role, DefaultMapping _defaultMapping, boolean _hidden, GeoSpatialPart _part, int _dataSetIndex) {
    // The subtype is fixed to GeoSpatial and subtype-optional to false, matching GeoSegmentDef.
    super(_type, SlotSubType.GeoSpatial, false, _name, _optional, _caption, _description, _multiDataItem, _channels, _maxLevels, _aggregation, _suppressMissing, _role, _defaultMapping, _hidden, _dataSetIndex);
    this.part = _part;
  }
}
