/*
 * Slot definition for one part of a geospatial slot: latitude, longitude, feature id or caption.
 * create derives the slot type, level limit and missing-value handling from the part. override
 * applies a SlotOverride but rejects aggregation changes and making a mandatory segment optional.
 */
package com.ibm.vipr.vizdef;

import java.util.ArrayList;
import java.util.List;

public class GeoSegmentDef extends SlotDef {
  public final GeoSpatialPart part;

  private GeoSegmentDef(SlotType _type, String _name, boolean _optional, String _caption, String _description, boolean _multiDataItem, List<String> _channels, int _maxLevels, Aggregation _aggregation, boolean _suppressMissing, FieldRole _role, DefaultMapping _defaultMapping, boolean _hidden, GeoSpatialPart _part) {
    super(_type, SlotSubType.GeoSpatial, false, _name, _optional, _caption, _description
          , _multiDataItem, _channels, _maxLevels, _aggregation, _suppressMissing, _role, _defaultMapping, _hidden);
    this.part = _part;
  }

  static GeoSegmentDef create(String _parentName, DefaultMapping _mapping, boolean _hidden, boolean _suppressMissing, boolean _optional, String _caption, String _description, Aggregation _aggregation, FieldRole _role, GeoSpatialPart _part) {
    // Latitude and longitude segments are continuous; the other parts are categorical.
    SlotType type = SlotType.Cat;
    if(_part == GeoSpatialPart.Longitude || _part == GeoSpatialPart.Latitude) {
      type = SlotType.Cont;
    }
    // Caption segments get -1 levels and all others get 1. suppressMissing is forced off for
    // continuous segments, so a latitude segment never suppresses missing values.
    int maxLevels = _part == GeoSpatialPart.Caption ? -1 : 1;
    boolean suppressMissing = type != SlotType.Cont && _suppressMissing;
    // The name joins parent and part, so parent "location" with Latitude gives
    // "location.latitude".
    return new GeoSegmentDef(type, _parentName + "." + _part.value(), _optional, _caption, _description, false, new ArrayList<>(), maxLevels, _aggregation, suppressMissing, _role, _mapping, _hidden, _part);
  }

  @Override
  GeoSegmentDef override(SlotOverride _override) {
    if (_override.isEmpty()) {
      return this;
    }
    boolean optional = _override.getOptional(this.optional);
    // Only a change from optional to mandatory is accepted; turning a mandatory segment optional
    // throws an Error.
    if (optional != this.optional) {
      if (!this.optional) {
        throw new Error("Cannot make a mandatory slot optional");
      }
    }
    Aggregation aggregation = _override.getAggregation(this.aggregation);
    if (aggregation != this.aggregation) {
      throw new Error("Changing a segment aggregation is not allowed");
    }
    return new GeoSegmentDef(
      this.type,
      this.name,
      optional,
      _override.getCaption(this.caption),
      _override.getDescription(this.description),
      this.multiDataItem,
      this.channels,
      this.maxLevels,
      aggregation,
      _override.getSuppressMissing(this.suppressMissing),
      _override.getRole(this.role),
      _override.getDefaultMapping(this.defaultMapping),
      _override.getHidden(this.hidden),
      this.part);
  }
}
