/*
 * Lists time granularities, declared from year down to fractions of a second, each with a
 * lower-case string form. parse maps text case-insensitively onto a constant and returns null for
 * null or unrecognised input, so a missing or misspelled level shows up as null instead of an
 * exception.
 */
package com.ibm.vipr.vizdef;

public enum TemporalLevel {
  Year("year"),
  Month("month"),
  Day("day"),
  Hour("hour"),
  Minute("minute"),
  Second("second"),
  Fraction("fraction");

  public static TemporalLevel parse(String _value) {
    if(_value == null) {
      return null;
    }
    switch(_value.toLowerCase()) {
      case "year":
        return TemporalLevel.Year;
      case "month":
        return TemporalLevel.Month;
      case "day":
        return TemporalLevel.Day;
      case "hour":
        return TemporalLevel.Hour;
      case "minute":
        return TemporalLevel.Minute;
      case "second":
        return TemporalLevel.Second;
      case "fraction":
        return TemporalLevel.Fraction;
      default:
        return null;
    }
  }

  private final String value;
  TemporalLevel(String _value) {
    this.value = _value;
  }

  public String value() {
    return this.value;
  }
}
