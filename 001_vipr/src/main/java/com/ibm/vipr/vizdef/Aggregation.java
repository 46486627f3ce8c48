/*
 * Maps aggregation names to enum constants and back. Each constant keeps its lowercase text, which
 * value() returns, and parse matches that text case-insensitively.
 */
package com.ibm.vipr.vizdef;

public enum Aggregation {
  Auto("auto"),
  Count("count"),
  Distinct("distinct"),
  Sum("sum"),
  Avg("avg"),
  Min("min"),
  Max("max"),
  First("first"),
  Last("last"),
  None("none")
  ;

  private final String value;

  public static Aggregation parse(String _value) {
    if(_value == null) return null;
    switch(_value.toLowerCase()) {
      case "auto":
        return Auto;
      case "count":
        return Count;
      case "distinct":
        return Distinct;
      case "sum":
        return Sum;
      case "avg":
        return Avg;
      case "min":
        return Min;
      case "max":
        return Max;
      case "first":
        return First;
      case "last":
        return Last;
      case "none":
        return None;
      // Unknown text yields null rather than an exception, as does a null input, so callers must
      // check the result.
      default:
        return null;
    }
  }

  Aggregation(String _value) {
    this.value = _value;
  }

  public String value() {
    return this.value;
  }
}
