/*
 * Length property with a rendering-service view and a host view. Lengths reach the rendering side
 * unchanged, and the host view also reports whether the definition permits negative lengths.
 */
package com.ibm.vipr.internal.property;

import com.ibm.vipr.property.IVizLengthProperty;
import com.ibm.vipr.renderingservice.property.IPropertyParser;
import com.ibm.vipr.renderingservice.property.IRSLengthProperty;
import com.ibm.vipr.renderingservice.property.Length;
import com.ibm.vipr.vizdef.LengthPropertyDef;

class LengthProperty extends ValueProperty<LengthPropertyDef, Length, Length>
{
  /**
   * Identity conversion shared by all instances, so the rendering side receives the very Length
   * object it is given.
   */
  private static final IToRSValueFunction<Length, Length> toRSValueFunc = new IToRSValueFunction<Length, Length>()
  {
    public Length toRSValue(Length _value)
    {
      return _value;
    }
  };
  
  private final IRSLengthProperty rs = new RSLengthProperty();
  private final IVizLengthProperty host;
  
  protected class RSLengthProperty extends ValueProperty<LengthPropertyDef, Length, Length>.RSValueProperty implements IRSLengthProperty
  {
    protected RSLengthProperty()
    {
      super();
    }
  }
  
  protected class VizLengthProperty extends ValueProperty<LengthPropertyDef, Length, Length>.VizValueProperty implements IVizLengthProperty
  {
    public VizLengthProperty(LengthPropertyDef _def)
    {
      super(_def);
    }
    
    /**
     * Read from the definition on each call; this view does not itself check values against the
     * flag.
     */
    public boolean getAllowNegative()
    {
      return def.allowNegative;
    }
  }
  
  public LengthProperty(LengthPropertyDef _def, boolean _forRS, IPropertyParser<?> _parser)
  {
    super(_def, _forRS, _parser, toRSValueFunc);
    
    this.host = new VizLengthProperty(_def);
  }
  
  IRSLengthProperty toRS()
  {
    return rs;
  }
  
  IVizLengthProperty toHost()
  {
    return host;
  }
}
