/*
 * Base for property definitions that hold a typed value with a default. Subclasses provide
 * parseImpl, which converts a non-null value, and clone, which builds a changed copy. parse wraps
 * parseImpl to handle the Default marker and null, and override uses parse and clone to apply a
 * PropertyOverride.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.property.IVizValueProperty;
import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;

import java.util.List;

public abstract class ValuePropertyDef<TValue> extends PropertyDef {
  /**
   * Whether null values are allowed; if not, null values fall back to defaultValue.
   */
  public final boolean allowNull;

  /**
   * Never null when allowNull is false; the constructor enforces this.
   */
  public final TValue defaultValue;
  public final boolean serviceWritable;
  public final boolean requiresData;

  ValuePropertyDef(
      PropertyType _type,
      String _name,
      String _caption,
      String _description,
      List<String> _aliases,
      List<String> _tags,
      PropertyVisibility _visibility,
      boolean _deprecated,
      boolean _allowNull,
      TValue _defaultValue,
      boolean _serviceWritable,
      boolean _requiresData
  ) {
    super(_type, _name, _caption, _description, _aliases, _tags, _visibility, _deprecated);

    // Group properties carry no value, so they cannot be defined through this class.
    if(_type == PropertyType.Group) {
      throw new IllegalArgumentException("A ValuePropertyDef cannot have type " + _type);
    }

    if(!_allowNull && _defaultValue == null) {
      throw new IllegalArgumentException("defaultValue cannot be null, allowNull is false");
    }

    this.defaultValue = _defaultValue;
    // A deprecated property is always treated as service-writable, whatever _serviceWritable says.
    this.serviceWritable = _deprecated || _serviceWritable;
    this.requiresData = _requiresData;
    this.allowNull = _allowNull;
  }

  /**
   * With an empty override, caption, description, aliases and default value stay the same. Tags
   * are replaced only when _tags is non-null, while visibility always comes from the argument.
   */
  public ValuePropertyDef<TValue> override(
      PropertyOverride _propertyOverride,
      List<String> _tags,
      PropertyVisibility _visibility
  ) {
    String caption = this.caption;
    String description = this.description;
    TValue defaultValue = this.defaultValue;

    List<String> aliases = this.aliases;

    if(!_propertyOverride.isEmpty()) {
      caption = _propertyOverride.getCaption(caption);
      description = _propertyOverride.getDescription(description);
      // The override's default is run through parse with a null fallback. If that yields null and
      // allowNull is false, the default becomes this definition's current default.
      defaultValue = this.parse(_propertyOverride.getDefaultValue(defaultValue),null);
      aliases = _propertyOverride.getAliases(aliases);
    }
    return this.clone(caption, description, aliases,  (_tags != null) ? _tags : this.tags, _visibility, defaultValue);
  }

  protected abstract ValuePropertyDef<TValue> clone(
      String _caption, String _description, List<String> _aliases, List<String> _tags, PropertyVisibility _visibility,
      TValue _defaultValue
  );

  protected abstract TValue parseImpl(Object _value, TValue _fallback);

  /**
   * The Default marker is compared by identity and returns defaultValue. A null value never
   * reaches parseImpl. Example: for a string property with allowNull false and default "x",
   * parse(null, "y") gives "x", because the fallback is only consulted inside parseImpl.
   */
  public TValue parse(Object _value, TValue _fallback) {
    if(_value == IVizValueProperty.Default) {
      return this.defaultValue;
    }
    TValue val = (_value == null) ? null : this.parseImpl(_value, _fallback);
    if(val == null && !this.allowNull) {
      val = this.defaultValue;
    }
    return val;
  }

  /**
   * True for two nulls or for the same object; otherwise it uses _a.equals, so a null _a with a
   * non-null _b gives false.
   */
  public boolean valuesEqual(TValue _a, TValue _b) {
    return _a == _b || (_a != null && _a.equals(_b));
  }
}
