/*
 * Color property definition. parseImpl copies an IColor into an immutable color, converts an
 * IRSColor, or sends a String through the static parse. clone keeps name and flags while replacing
 * the display fields and default.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.api.IColor;
import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;
import com.ibm.vipr.renderingservice.api.IRSColor;
import com.ibm.vipr.util.Color;

import java.util.List;
import java.util.regex.Pattern;

public class ColorPropertyDef extends ValuePropertyDef<IColor> {

  /**
   * Matches blank or whitespace-only text and the words auto, automatic, null and inherit in any
   * case; these mean "no color" rather than a parse failure.
   */
  private static final Pattern reNullColor = Pattern.compile("^(?:\\s*|auto(?:matic)?|null|inherit)$", Pattern.CASE_INSENSITIVE);

  public static IColor parse(String _value, boolean _allowNull, IColor _fallback) {
    IColor result = null;
    if(_value != null) {
      if(!reNullColor.matcher(_value).matches() && !_value.isEmpty()) {
        result = Color.fromString(_value);
        // Text that is not one of the null words but that Color.fromString cannot read takes the
        // fallback instead.
        if(result == null) {
          result = _fallback;
        }
      }
    }
    // With nulls disallowed, a missing result falls back to _fallback, or to named black when that
    // is null, so parse("inherit", false, null) gives black.
    if(!_allowNull && result == null) {
      result = _fallback == null ? Color.Named.black.color : _fallback;
    }
    return result;
  }

  public ColorPropertyDef(String _name, String _caption, String _description, List<String> _aliases, List<String> _tags, PropertyVisibility _visibility, boolean _deprecated, boolean _allowNull, IColor _defaultValue, boolean _serviceWritable, boolean _requiresData) {
    super(PropertyType.Color, _name, _caption, _description, _aliases, _tags, _visibility, _deprecated, _allowNull, _defaultValue, _serviceWritable, _requiresData);
  }

  @Override
  protected ColorPropertyDef clone(String _caption, String _description, List<String> _aliases, List<String> _tags, PropertyVisibility _visibility, IColor _defaultValue) {
    return new ColorPropertyDef(this.name, _caption, _description, _aliases, _tags, _visibility, this.deprecated, this.allowNull, _defaultValue, this.serviceWritable, this.requiresData);
  }

  @Override
  protected IColor parseImpl(Object _value, IColor _fallback) {
    if(_value instanceof IColor) {
      return Color.immutable((IColor)_value);
    }
    if(_value instanceof IRSColor) {
      return Color.fromRSColor((IRSColor)_value);
    }
    // Any type other than IColor, IRSColor or String returns the fallback as is, even when it is
    // null and nulls are disallowed.
    if(_value instanceof String) {
      return ColorPropertyDef.parse((String)_value, this.allowNull, _fallback);
    }
    return _fallback;
  }
}
