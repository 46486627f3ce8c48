/*
 * Font property definition. parseImpl takes a Font as is or parses a String, and falls back to the
 * supplied fallback when neither yields a font. clone keeps name and flags while replacing the
 * display fields and default.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;
import com.ibm.vipr.renderingservice.property.Font;
import com.ibm.vipr.renderingservice.property.Length;
import com.ibm.vipr.renderingservice.property.LengthUnit;

import java.util.List;

public class FontPropertyDef extends ValuePropertyDef<Font> {

  /**
   * Used only when text cannot be parsed, no fallback exists and nulls are disallowed: a font
   * sized 1em with its other parts left null.
   */
  private static Font DEFAULT_FONT = new Font(null, new Length(1.0, LengthUnit.Em), null, null);

  public static Font parse(String _value, boolean _allowNull, Font _fallback) {
    Font result = null;
    // Null or empty text returns null here even when nulls are disallowed; parseImpl then
    // substitutes its fallback.
    if(_value != null && !_value.isEmpty()) {
      result = Font.parse(_value);
      if(result == null) {
        result = _fallback == null && !_allowNull ? DEFAULT_FONT : _fallback;
      }
    }
    return result;
  }

  public FontPropertyDef(String _name, String _caption, String _description, List<String> _aliases, List<String> _tags, PropertyVisibility _visibility, boolean _deprecated, boolean _allowNull, Font _defaultValue, boolean _serviceWritable, boolean _requiresData) {
    super(PropertyType.Font, _name, _caption, _description, _aliases, _tags, _visibility, _deprecated, _allowNull, _defaultValue, _serviceWritable, _requiresData);
  }

  @Override
  protected FontPropertyDef clone(String _caption, String _description, List<String> _aliases, List<String> _tags, PropertyVisibility _visibility, Font _defaultValue) {
    return new FontPropertyDef(this.name, _caption, _description, _aliases, _tags, _visibility, this.deprecated, this.allowNull, _defaultValue, this.serviceWritable, this.requiresData);
  }

  @Override
  protected Font parseImpl(Object _value, Font _fallback) {
    Font result = null;
    if(_value instanceof Font) {
      result = (Font)_value;
    } else if(_value instanceof String) {
      result = FontPropertyDef.parse((String)_value, this.allowNull, _fallback);
    }
    // A value that is neither a Font nor a String also yields the fallback, which may itself be
    // null.
    if(result == null) {
      result = _fallback;
    }
    return result;
  }
}
