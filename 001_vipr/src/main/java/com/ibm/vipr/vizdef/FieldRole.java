/*
 * Enumerates the roles a field can take, each with a lowercase text form from value(). parse
 * matches that text case-insensitively.
 */
package com.ibm.vipr.vizdef;

public enum FieldRole {
  Explanatory("explanatory"),
  Group("group"),
  Other("other"),
  Reference("reference"),
  Repeat("repeat"),
  Response("response"),
  Weight("weight")
  ;

  private final String value;

  public static FieldRole parse(String _value) {
    if(_value == null) return null;
    switch(_value.toLowerCase()) {
      case "explanatory":
        return Explanatory;
      case "group":
        return Group;
      case "other":
        return Other;
      case "reference":
        return Reference;
      case "repeat":
        return Repeat;
      case "response":
        return Response;
      case "weight":
        return Weight;
      // Null and unrecognized text both give null, so a misspelled role name passes silently here.
      default:
        return null;
    }
  }

  private FieldRole(String _value) {
    this.value = _value;
  }

  public String value() {
    return this.value;
  }
}
