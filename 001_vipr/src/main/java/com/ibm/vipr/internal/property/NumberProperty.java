/*
 * Numeric property with a rendering-service view and a host view. Numbers pass through unchanged,
 * and the host view exposes the definition's minimum and maximum.
 */
package com.ibm.vipr.internal.property;

import com.ibm.vipr.property.IVizNumberProperty;
import com.ibm.vipr.renderingservice.property.IPropertyParser;
import com.ibm.vipr.renderingservice.property.IRSNumberProperty;
import com.ibm.vipr.vizdef.NumberPropertyDef;

class NumberProperty extends ValueProperty<NumberPropertyDef, Number, Number>
{
  /**
   * Identity conversion shared by all instances. The Number subtype is kept, so an Integer stays
   * an Integer.
   */
  private static final IToRSValueFunction<Number, Number> toRSValueFunc = new IToRSValueFunction<Number, Number>()
  {
    public Number toRSValue(Number _value)
    {
      return _value;
    }
  };
  
  private final IRSNumberProperty rs = new RSNumberProperty();
  private final IVizNumberProperty host;
  
  protected class RSNumberProperty extends ValueProperty<NumberPropertyDef, Number, Number>.RSValueProperty implements IRSNumberProperty
  {
    protected RSNumberProperty()
    {
      super();
    }
  }
  
  protected class VizNumberProperty extends ValueProperty<NumberPropertyDef, Number, Number>.VizValueProperty implements IVizNumberProperty
  {
    public VizNumberProperty(NumberPropertyDef _def)
    {
      super(_def);
    }
    
    /**
     * Both bounds are read from the definition on each call; nothing in this view enforces them.
     */
    public Number getMinValue()
    {
      return def.minValue;
    }
    
    public Number getMaxValue()
    {
      return def.maxValue;
    }
  }
  
  /**
   * The shared converter is passed up first, and the host view is then built from the same
   * definition.
   */
  public NumberProperty(NumberPropertyDef _def, boolean _forRS, IPropertyParser<?> _parser)
  {
    super(_def, _forRS, _parser, toRSValueFunc);
    
    this.host = new VizNumberProperty(_def);
  }
  
  IRSNumberProperty toRS()
  {
    return rs;
  }
  
  IVizNumberProperty toHost()
  {
    return host;
  }
}
