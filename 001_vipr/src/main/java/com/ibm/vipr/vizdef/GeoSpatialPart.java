/*
 * Names the four parts of a geospatial slot, each with a lowercase text form from value() that
 * GeoSegmentDef.create appends to segment names. parse matches case-insensitively and returns null
 * for anything else.
 */
package com.ibm.vipr.vizdef;

public enum GeoSpatialPart {
  Latitude("latitude"),
  Longitude("longitude"),
  FeatureId("featureid"),
  Caption("caption")
  ;

  private final String value;

  public static GeoSpatialPart parse(String _value) {
    if(_value == null) return null;
    switch(_value.toLowerCase()) {
      case "latitude":
        return Latitude;
      case "longitude":
        return Longitude;
      case "featureid":
        return FeatureId;
      case "caption":
        return Caption;
      default:
        return null;
    }
  }

  private GeoSpatialPart(String _value) {
    this.value = _value;
  }

  public String value() {
    return this.value;
  }
}
