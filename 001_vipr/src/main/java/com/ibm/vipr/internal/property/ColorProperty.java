/*
 * Color property with a rendering-service view and a host view, both inner objects bound to this
 * instance. Unlike the pass-through types, its conversion hands each IColor to Color.toRSColor, so
 * the rendering side works with IRSColor values.
 */
package com.ibm.vipr.internal.property;

import com.ibm.vipr.api.IColor;
import com.ibm.vipr.property.IVizColorProperty;
import com.ibm.vipr.renderingservice.api.IRSColor;
import com.ibm.vipr.renderingservice.property.IPropertyParser;
import com.ibm.vipr.renderingservice.property.IRSColorProperty;
import com.ibm.vipr.util.Color;
import com.ibm.vipr.vizdef.ColorPropertyDef;

class ColorProperty extends ValueProperty<ColorPropertyDef, IColor, IRSColor>
{
  /**
   * One stateless converter is shared by all instances. How a null color is treated is left to
   * Color.toRSColor.
   */
  private static final IToRSValueFunction<IColor, IRSColor> toRSValueFunc = new IToRSValueFunction<IColor, IRSColor>()
  {
    public IRSColor toRSValue(IColor _value)
    {
      return Color.toRSColor(_value);
    }
  };
  
  /**
   * Created as a field initializer, so it exists only after the ValueProperty constructor has
   * returned.
   */
  private final IRSColorProperty rs = new RSColorProperty();
  private final IVizColorProperty host;
  
  protected class RSColorProperty extends ValueProperty<ColorPropertyDef, IColor, IRSColor>.RSValueProperty implements IRSColorProperty
  {
    protected RSColorProperty()
    {
      super();
    }
  }
  
  protected class VizColorProperty extends ValueProperty<ColorPropertyDef, IColor, IRSColor>.VizValueProperty implements IVizColorProperty
  {
    public VizColorProperty(ColorPropertyDef _def)
    {
      super(_def);
    }
  }
  
  public ColorProperty(ColorPropertyDef _def, boolean _forRS, IPropertyParser<?> _parser)
  {
    super(_def, _forRS, _parser, toRSValueFunc);
    
    this.host = new VizColorProperty(_def);
  }
  
  IRSColorProperty toRS()
  {
    return rs;
  }
  
  IVizColorProperty toHost()
  {
    return host;
  }
}
