/*
 * Holds one visualization property value in two forms, the host value and the rendering-service
 * value derived from it, and exposes both through the two inner views. Every write goes through
 * setValue, which parses the input, converts it, lets an optional parser rewrite it, pushes
 * derived values to other properties when this property is deprecated, and emits a "value" event
 * only on a real change. lock and unlock freeze the service value during a render while rsPeek
 * tracks the latest value, and rendered remembers what was last rendered so both views can report
 * dirtiness.
 */
package com.ibm.vipr.internal.property;

import com.ibm.vipr.event.IEventListener;
import com.ibm.vipr.property.IVizValueProperty;
import com.ibm.vipr.property.PropertyValueEventArgs;
import com.ibm.vipr.renderingservice.property.IDeprecatedProperty;
import com.ibm.vipr.renderingservice.property.IPropertyParser;
import com.ibm.vipr.renderingservice.property.IRSProperties;
import com.ibm.vipr.renderingservice.property.IRSValueProperty;
import com.ibm.vipr.vizdef.ValuePropertyDef;

import java.util.HashMap;
import java.util.Map;

abstract class ValueProperty<TPropertyDef extends ValuePropertyDef<TValue>, TValue, TRSValue>
  extends Property<TPropertyDef>
{
  // Sentinel for "nothing rendered yet", never equal to any real value
  private static final Object NotApplicable = new Object();
  
  /**
   * Links a deprecated property to the other properties it derives from and feeds values back to.
   */
  private static class Deprecated<TRSValue>
  {
    public final Map<String, Property<?>> properties;
    public final IRSProperties rsProperties;
    public final IDeprecatedProperty<TRSValue> api;
    /**
     * Guards against recursion: evaluate and the push-back loop in setValue both set it so the
     * nested setValue calls they cause do not start another round.
     */
    public boolean updating;
    
    public Deprecated(
      Map<String, Property<?>> _properties, IRSProperties _rsProperties, IDeprecatedProperty<TRSValue> _api)
    {
      this.properties = _properties;
      this.rsProperties = _rsProperties;
      this.api = _api;
      this.updating = false;
    }
  }
  
  /**
   * Rendering-service view: it reads rsValue, the value frozen while locked, not the latest
   * rsPeek.
   */
  protected class RSValueProperty
    extends Property<TPropertyDef>.RSProperty
    implements IRSValueProperty<TRSValue>
  {
    protected RSValueProperty()
    {
      super();
    }
    
    public TRSValue getValue()
    {
      return ValueProperty.this.rsValue;
    }
    
    public void setValue(TRSValue _value)
    {
      // Deprecated properties are never writable from the service side, even when serviceWritable
      // is set.
      if (!isWritable()) {
        throw new Error(getName() + " is not writable");
      }
      ValueProperty.this.setValue(_value);
    }
    
    public TRSValue peekValue()
    {
      return ValueProperty.this.rsPeek;
    }
    
    public void setActive(boolean _value)
    {
      ValueProperty.this.setActive(_value);
    }
    
    public boolean isDirty()
    {
      // Uses reference inequality, so an equal but distinct object still counts as dirty; before
      // the first successful unlock this is always true because rendered holds the sentinel.
      return ValueProperty.this.rsValue != ValueProperty.this.rendered;
    }
    
    public boolean isWritable()
    {
      return def.serviceWritable && !def.deprecated;
    }
  }
  
  protected class VizValueProperty
    extends Property<TPropertyDef>.VizProperty
    implements IVizValueProperty<TValue>
  {
    public VizValueProperty(TPropertyDef _def)
    {
      super(_def);
    }
    
    public TValue getValue()
    {
      return ValueProperty.this.getValue();
    }
    
    public TValue setValue(Object _value)
    {
      return ValueProperty.this.setValue(_value);
    }
    
    public boolean isActive()
    {
      return ValueProperty.this.isActive();
    }
    
    public boolean isDirty()
    {
      // Compares the latest value rather than the frozen one, so it already turns true for writes
      // made during a locked render.
      return ValueProperty.this.rsPeek != ValueProperty.this.rendered;
    }
    
    public boolean getAllowNull()
    {
      return def.allowNull;
    }
    
    public boolean isServiceWritable()
    {
      return def.serviceWritable;
    }
    
    public TValue getDefaultValue()
    {
      return def.defaultValue;
    }
    
    public boolean getRequiresData()
    {
      return def.requiresData;
    }
  }
  
  private TValue value;
  /**
   * Value the service sees; while locked it stays at the value taken at lock time.
   */
  private TRSValue rsValue;
  /**
   * Latest converted value, updated on every change even while locked.
   */
  private TRSValue rsPeek;
  private boolean locked;
  /**
   * rsValue as of the last unlock(true), or the sentinel.
   */
  private Object rendered;
  protected IPropertyParser<TRSValue> parser;
  private Deprecated<TRSValue> deprecated;
  private boolean initialized;
  private IToRSValueFunction<TValue, TRSValue> toRSValueFn;
  
  private IDeprecatedProperty<TRSValue> normalizeDeprecated(IDeprecatedProperty<?> _api)
  {
    return (IDeprecatedProperty<TRSValue>)_api;
  }
  
  private IPropertyParser<TRSValue> normalizeParser(IPropertyParser<?> _parser)
  {
    return (IPropertyParser<TRSValue>)_parser;
  }
  
  /**
   * Preconditions: the definition must be deprecated, _api must be non-null, and this must be the
   * first call. Each name returned by getAffectedBy is looked up in _properties and must be
   * present there.
   */
  public void initDeprecated(
    Map<String, Property<?>> _properties, IRSProperties _rsProperties, IDeprecatedProperty<?> _api)
  {
    if (!this.def.deprecated) {
      throw new Error(this.def.name + " is not deprecated");
    }
    if (_api == null) {
      throw new Error("Missing IDeprecatedProperty interface for deprecated property " + 
        this.def.name);
    }
    if (this.deprecated != null) {
      throw new Error(this.def.name + " is already initialized as deprecated");
    }
    this.deprecated = new Deprecated<TRSValue>(
      _properties, _rsProperties, normalizeDeprecated(_api));
    // Computes the initial value from the source properties before any listener exists.
    evaluate();
    IEventListener affectedListener = (_args, _sender) -> {
      evaluate();
    };
    // Re-evaluates whenever any source property emits a change.
    for (String propName : _api.getAffectedBy()) {
      _properties.get(propName).on("value", affectedListener);
    }
  }
  
  public IRSValueProperty<TRSValue> initHost(IPropertyParser<?> _parser)
  {
    // Constructed with _forRS true, the property counts as already initialized, so initHost throws
    // for it.
    if (this.initialized) {
      throw new Error(this.def.name + " is already initialized");
    }
    this.parser = normalizeParser(_parser);
    this.initialized = true;
    return toRS();
  }
  
  abstract IRSValueProperty<TRSValue> toRS();
  
  abstract IVizValueProperty<TValue> toHost();
  
  void lock()
  {
    this.locked = true;
  }
  
  void unlock(boolean _success)
  {
    // Unlock without a prior lock does nothing. Example: rsValue a, lock, setValue(b) leaves
    // rsValue a and sets rsPeek to b; unlock(true) sets rendered to a and rsValue to b, so the
    // service view is dirty again.
    if (this.locked)
    {
      if (_success) {
        this.rendered = this.rsValue;
      }
      this.rsValue = this.rsPeek;
      this.locked = false;
    }
  }
  
  public TValue getValue()
  {
    return this.value;
  }
  
  public TValue setValue(Object _value)
  {
    TValue oldValue = this.value;
    
    // The current value is passed to parse as the old value.
    TValue newValue = this.def.parse(_value, oldValue);
    
    TRSValue rsValue = toRSValueFn.toRSValue(newValue);
    if (this.parser != null)
    {
      // Reference check: only when the parser returns a different object is the result parsed and
      // converted a second time, with the first parse result as the old value.
      Object rsParsed = this.parser.parseValue(rsValue, _value, this.rsPeek);
      if (rsParsed != rsValue)
      {
        newValue = this.def.parse(rsParsed, newValue);
        rsValue = toRSValueFn.toRSValue(newValue);
      }
    }
    // Only a deprecated property with no update in progress asks its api which other properties to
    // set; deprecated targets are skipped, and the finally resets the flag even if one of those
    // writes throws.
    if ((this.deprecated != null) && (!this.deprecated.updating))
    {
      Map<String, Object> toSet = new HashMap<>();
      this.deprecated.api.setValue(this.deprecated.rsProperties, rsValue, toSet);
      if (toSet.size() > 0)
      {
        this.deprecated.updating = true;
        try
        {
          toSet.forEach((_name, _valueToSet) -> {
            Property<?> prop = this.deprecated.properties.get(_name);
            if ((prop instanceof ValueProperty))
            {
              ValueProperty vprop = (ValueProperty)prop;
              if (!vprop.def.deprecated) {
                vprop.setValue(_valueToSet);
              }
            }
          });
        }
        finally
        {
          this.deprecated.updating = false;
        }
      }
    }
    // Unchanged values emit nothing, but the deprecated push-back above has already run by then.
    if (!this.def.valuesEqual(newValue, oldValue))
    {
      this.value = newValue;
      this.rsPeek = rsValue;
      // While locked only rsPeek moves; unlock copies it into rsValue.
      if (!this.locked) {
        this.rsValue = rsValue;
      }
      emit("value", new PropertyValueEventArgs(toHost(), oldValue));
    }
    return this.value;
  }
  
  /**
   * Evaluates from the source properties and the latest value, then writes the result with
   * updating set so setValue does not push it back to those sources.
   */
  private void evaluate()
  {
    if (!this.deprecated.updating)
    {
      Object value = this.deprecated.api.evaluate(this.deprecated.rsProperties, this.rsPeek);
      
      this.deprecated.updating = true;
      setValue(value);
      this.deprecated.updating = false;
    }
  }
  
  public ValueProperty(TPropertyDef _def, boolean _forRS, IPropertyParser<?> _parser, IToRSValueFunction<TValue, TRSValue> _toRSValueFn)
  {
    super(_def, _forRS);
    
    TValue value = _def.defaultValue;
    this.toRSValueFn = _toRSValueFn;
    TRSValue rsValue = toRSValueFn.toRSValue(value);
    
    // Starts with no renders recorded: the sentinel makes both dirty checks report true until the
    // first unlock(true).
    this.initialized = this.forRS;
    this.value = value;
    this.rsValue = rsValue;
    this.rsPeek = rsValue;
    this.locked = false;
    this.rendered = NotApplicable;
    
    this.parser = normalizeParser(_parser);
    this.deprecated = null;
  }
}
