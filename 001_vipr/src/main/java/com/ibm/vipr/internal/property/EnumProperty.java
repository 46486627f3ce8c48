/*
 * Enumerated property whose host view lists the allowed values from the definition, while its
 * rendering-service view works with plain strings. The conversion reduces each EnumValue to its
 * name.
 */
package com.ibm.vipr.internal.property;

import com.ibm.vipr.api.IVizEnumProperty;
import com.ibm.vipr.property.EnumValue;
import com.ibm.vipr.renderingservice.property.IPropertyParser;
import com.ibm.vipr.renderingservice.property.IRSEnumProperty;
import com.ibm.vipr.vizdef.EnumPropertyDef;

import java.util.List;

class EnumProperty extends ValueProperty<EnumPropertyDef, EnumValue, String>
{
  private static final IToRSValueFunction<EnumValue, String> toRSValueFunc = new IToRSValueFunction<EnumValue, String>()
  {
    public String toRSValue(EnumValue _value)
    {
      // A null value maps to a null name instead of failing. For example, an EnumValue whose name
      // is "left" becomes the string "left".
      return _value == null ? null : _value.name;
    }
  };
  
  private final IRSEnumProperty rs = new RSEnumProperty();
  private final IVizEnumProperty host;
  
  protected class RSEnumProperty extends ValueProperty<EnumPropertyDef, EnumValue, String>.RSValueProperty implements IRSEnumProperty
  {
    protected RSEnumProperty()
    {
      super();
    }
  }
  
  protected class VizEnumProperty extends ValueProperty<EnumPropertyDef, EnumValue, String>.VizValueProperty implements IVizEnumProperty
  {
    public VizEnumProperty(EnumPropertyDef _def)
    {
      super(_def);
    }
    
    /**
     * Returns the definition's own list with no copy made here, so callers share it with the
     * definition.
     */
    public List<EnumValue> getPossibleValues()
    {
      return def.possibleValues;
    }
  }
  
  public EnumProperty(EnumPropertyDef _def, boolean _forRS, IPropertyParser<?> _parser)
  {
    super(_def, _forRS, _parser, toRSValueFunc);
    
    this.host = new VizEnumProperty(_def);
  }
  
  IRSEnumProperty toRS()
  {
    return rs;
  }
  
  IVizEnumProperty toHost()
  {
    return host;
  }
}
