/*
 * Enumerated property definition restricted to a non-empty list of allowed values. parseImpl
 * accepts an EnumValue only if it is in that list, and otherwise matches a String by name through
 * the static parse. clone carries the same list into the copy.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.property.EnumValue;
import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;

import java.util.Collections;
import java.util.List;

public class EnumPropertyDef extends ValuePropertyDef<EnumValue> {

  public final List<EnumValue> possibleValues;

  public static EnumValue parse(String _value, boolean _allowNull, List<EnumValue> _possibleValues, EnumValue _fallback) {
    if(_possibleValues == null || _possibleValues.size() < 1) {
      throw new IllegalArgumentException("PossibleValues must have at least 1 value");
    }
    // Matching is exact and case-sensitive on each value's name, and a null _value matches
    // nothing.
    for(EnumValue possibleValue : _possibleValues) {
      if(possibleValue.name.equals(_value)) {
        return possibleValue;
      }
    }
    // On no match the fallback is returned. If it is null and nulls are disallowed, the first
    // allowed value is used instead, so with values [low, high] the text "mid" gives low.
    if(_fallback == null && !_allowNull) {
      _fallback = _possibleValues.get(0);
    }
    return _fallback;
  }

  public EnumPropertyDef(String _name, String _caption, String _description, List<String> _aliases, List<String> _tags, PropertyVisibility _visibility, boolean _deprecated, boolean _allowNull, EnumValue _defaultValue, boolean _serviceWritable, boolean _requiresData, List<EnumValue> _possibleValues) {
    super(PropertyType.Enum, _name, _caption, _description, _aliases, _tags, _visibility, _deprecated, _allowNull, _defaultValue, _serviceWritable, _requiresData);
    if(_possibleValues == null || _possibleValues.isEmpty()) {
      throw new IllegalArgumentException("_possibleValues cannot be empty");
    }
    this.possibleValues = Collections.unmodifiableList(_possibleValues);
  }

  @Override
  protected EnumPropertyDef clone(String _caption, String _description, List<String> _aliases, List<String> _tags, PropertyVisibility _visibility, EnumValue _defaultValue) {
    return new EnumPropertyDef(this.name, _caption, _description, _aliases, _tags, _visibility, this.deprecated, this.allowNull, _defaultValue, this.serviceWritable, this.requiresData, this.possibleValues);
  }

  @Override
  protected EnumValue parseImpl(Object _value, EnumValue _fallback) {
    if(_value instanceof EnumValue) {
      // indexOf compares with equals. An EnumValue not in the list, like any other non-String
      // type, falls through and returns the fallback unchanged.
      if(this.possibleValues.indexOf(_value) >= 0) {
        return (EnumValue)_value;
      }
    }
    if(_value instanceof String) {
      return EnumPropertyDef.parse((String)_value, this.allowNull, this.possibleValues, _fallback);
    }
    return _fallback;
  }
}
