/*
 * Boolean property definition. parseImpl returns a Boolean as is or routes a String through the
 * static parse, which matches yes/no style words and applies the fallback and null rules. clone
 * rebuilds the definition, keeping name and flags while swapping the display fields and default.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;

import java.util.List;
import java.util.regex.Pattern;

public class BooleanPropertyDef extends ValuePropertyDef<Boolean> {

  /**
   * Both patterns are anchored and case-insensitive, so "TRUE" or "On" match but " yes" with a
   * leading space does not.
   */
  private static final Pattern reTrue = Pattern.compile("^(?:true|yes|on|1)$", Pattern.CASE_INSENSITIVE);
  private static final Pattern reFalse = Pattern.compile("^(?:false|no|off|0)$", Pattern.CASE_INSENSITIVE);

  public static Boolean parse(String _value, boolean _allowNull, Boolean _fallback) {
    Boolean result = null;
    if(_value != null && !_value.isEmpty()) {
      if(reTrue.matcher(_value).matches()) {
        result = true;
      } else if(reFalse.matcher(_value).matches()) {
        result = false;
      } else {
        result = _fallback;
      }
    }
    // Null or empty text leaves result null. When nulls are disallowed it becomes _fallback, or
    // false if that is null too, so parse("", false, null) returns false.
    if(result == null && !_allowNull) {
      result = _fallback == null ? false : _fallback.booleanValue();
    }
    return result;
  }

  public BooleanPropertyDef(String _name, String _caption, String _description, List<String> _aliases, List<String> _tags, PropertyVisibility _visibility, boolean _deprecated, boolean _allowNull, Boolean _defaultValue, boolean _serviceWritable, boolean _requiresData) {
    super(PropertyType.Boolean, _name, _caption, _description, _aliases, _tags, _visibility, _deprecated, _allowNull, _defaultValue, _serviceWritable, _requiresData);
  }

  @Override
  protected BooleanPropertyDef clone(String _caption, String _description, List<String> _aliases, List<String> _tags, PropertyVisibility _visibility, Boolean _defaultValue) {
    return new BooleanPropertyDef(this.name, _caption, _description, _aliases, _tags, _visibility, this.deprecated, this.allowNull, _defaultValue, this.serviceWritable, this.requiresData);
  }

  @Override
  protected Boolean parseImpl(Object _value, Boolean _fallback) {
    if(_value instanceof Boolean) {
      return ((Boolean)_value);
    }
    if(_value instanceof String) {
      return BooleanPropertyDef.parse((String)_value, this.allowNull, _fallback);
    }
    return _fallback;
  }
}
