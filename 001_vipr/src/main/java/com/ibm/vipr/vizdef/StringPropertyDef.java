/*
 * Defines a property whose value is text, using the generic handling in ValuePropertyDef. The base
 * parse deals with the Default marker and with null, and sends every other value to parseImpl,
 * which converts it with toString. The base override builds its changed copy through clone, which
 * keeps this property's name and flags.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;

import java.util.List;

public class StringPropertyDef extends ValuePropertyDef<String> {

  /**
   * A non-null value is returned unchanged. For null, the fallback is used when it is non-null or
   * when null is allowed; otherwise the result is "". Examples: (null, false, null) gives "",
   * (null, true, null) gives null, and (null, false, "a") gives "a".
   */
  public static String parse(String _value, boolean _allowNull, String _fallback) {
    if(_value != null) {
      return _value;
    }
    return (_fallback != null || _allowNull) ? _fallback : "";
  }

  public StringPropertyDef(
      String _name,
      String _caption,
      String _description,
      List<String> _aliases,
      List<String> _tags,
      PropertyVisibility _visibility,
      boolean _deprecated,
      boolean _allowNull,
      String _defaultValue,
      boolean _serviceWritable,
      boolean _requiresData
  ) {
    super(
        PropertyType.String,
        _name,
        _caption,
        _description,
        _aliases,
        _tags,
        _visibility,
        _deprecated,
        _allowNull,
        _defaultValue,
        _serviceWritable,
        _requiresData
    );
  }

  /**
   * Only caption, description, aliases, tags, visibility and default value change. Name,
   * deprecated, allowNull, serviceWritable and requiresData come from this instance.
   */
  @Override
  protected StringPropertyDef clone(
      String _caption,
      String _description,
      List<String> _aliases,
      List<String> _tags,
      PropertyVisibility _visibility,
      String _defaultValue
  ) {
    return new StringPropertyDef(
        this.name,
        _caption,
        _description,
        _aliases,
        _tags,
        _visibility,
        this.deprecated,
        this.allowNull,
        _defaultValue,
        this.serviceWritable,
        this.requiresData
    );
  }

  @Override
  protected String parseImpl(Object _value, String _fallback) {
    // Any object becomes its toString text, so Integer 5 parses to "5". Through the base parse,
    // this method is never reached with a null value.
    return parse((_value == null) ? null : _value.toString(), this.allowNull, _fallback);
  }
}
