/*
 * Two-value enum for a slot's default mapping, with a lowercase text form from value() and a
 * case-insensitive parse that returns null for null or unknown text.
 */
package com.ibm.vipr.vizdef;

public enum DefaultMapping {
  None("none"),
  Rows("rows")
  ;

  private final String value;

  public static DefaultMapping parse(String _value) {
    if(_value == null) return null;
    switch(_value.toLowerCase()) {
      case "none":
        return None;
      case "rows":
        return Rows;
      default:
        return null;
    }
  }

  DefaultMapping(String _value) {
    this.value = _value;
  }

  public String value() {
    return this.value;
  }
}
