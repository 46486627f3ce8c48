/*
 * Lists the slot subtypes, each paired with a lower-case string form. parse matches text
 * case-insensitively and returns null for null or unknown input instead of throwing, so callers
 * must handle that null.
 */
package com.ibm.vipr.vizdef;

public enum SlotSubType {
  None("none"),
  GeoSpatial("geospatial"),
  Temporal("temporal"),
  Reference("reference");

  public static SlotSubType parse(String _value) {
    if(_value == null) {
      return null;
    }
    switch(_value.toLowerCase()) {
      case "none":
        return SlotSubType.None;
      case "temporal":
        return SlotSubType.Temporal;
      case "geospatial":
        return SlotSubType.GeoSpatial;
        case "reference":
        return SlotSubType.Reference;
      default:
        return null;
    }
  }

  private final String value;
  SlotSubType(String _value) {
    this.value = _value;
  }

  public String value() {
    return this.value;
  }
}
