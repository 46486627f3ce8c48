/*
 * Font property with a rendering-service view and a host view. Fonts pass to the rendering side
 * unchanged, so both views carry the same Font object.
 */
package com.ibm.vipr.internal.property;

import com.ibm.vipr.property.IVizFontProperty;
import com.ibm.vipr.renderingservice.property.Font;
import com.ibm.vipr.renderingservice.property.IPropertyParser;
import com.ibm.vipr.renderingservice.property.IRSFontProperty;
import com.ibm.vipr.vizdef.FontPropertyDef;

class FontProperty extends ValueProperty<FontPropertyDef, Font, Font>
{
  /**
   * Identity conversion shared by all instances; null passes through as null.
   */
  private static final IToRSValueFunction<Font, Font> toRSValueFunc = new IToRSValueFunction<Font, Font>()
  {
    public Font toRSValue(Font _value)
    {
      return _value;
    }
  };
  
  private final IRSFontProperty rs = new RSFontProperty();
  private final IVizFontProperty host;
  
  protected class RSFontProperty extends ValueProperty<FontPropertyDef, Font, Font>.RSValueProperty implements IRSFontProperty
  {
    protected RSFontProperty()
    {
      super();
    }
  }
  
  protected class VizFontProperty extends ValueProperty<FontPropertyDef, Font, Font>.VizValueProperty implements IVizFontProperty
  {
    public VizFontProperty(FontPropertyDef _def)
    {
      super(_def);
    }
  }
  
  /**
   * The super constructor runs first with the shared converter, then the rendering view's field
   * initializer runs, and last the host view is built here.
   */
  public FontProperty(FontPropertyDef _def, boolean _forRS, IPropertyParser<?> _parser)
  {
    super(_def, _forRS, _parser, toRSValueFunc);
    
    this.host = new VizFontProperty(_def);
  }
  
  IRSFontProperty toRS()
  {
    return rs;
  }
  
  IVizFontProperty toHost()
  {
    return host;
  }
}
