/*
 * Lists the cat, cont and any slot types with their lower-case string forms. parse matches text
 * case-insensitively and yields null for null or unrecognised input.
 */
package com.ibm.vipr.vizdef;

public enum SlotType {
  Cat("cat"),
  Cont("cont"),
  Any("any");

  public static SlotType parse(String _value) {
    if(_value == null) {
      return null;
    }
    switch(_value.toLowerCase()) {
      case "cat":
        return SlotType.Cat;
      case "cont":
        return SlotType.Cont;
      case "any":
        return SlotType.Any;
      default:
        return null;
    }
  }

  private final String value;
  SlotType(String _value) {
    value = _value;
  }

  public String value() {
    return value;
  }
}
