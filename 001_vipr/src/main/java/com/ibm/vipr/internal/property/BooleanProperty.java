/*
 * Boolean property that exposes one value through two views: a rendering-service view created as a
 * field initializer and a host view built in the constructor from the definition. Its conversion
 * passes the value through unchanged, so both sides see the same Boolean.
 */
package com.ibm.vipr.internal.property;

import com.ibm.vipr.property.IVizBooleanProperty;
import com.ibm.vipr.renderingservice.property.IPropertyParser;
import com.ibm.vipr.renderingservice.property.IRSBooleanProperty;
import com.ibm.vipr.vizdef.BooleanPropertyDef;

class BooleanProperty extends ValueProperty<BooleanPropertyDef, Boolean, Boolean>
{
  /**
   * One converter is shared by every instance. It returns its argument as is, so null stays null.
   */
  private static final IToRSValueFunction<Boolean, Boolean> toRSValueFunc = new IToRSValueFunction<Boolean, Boolean>()
  {
    public Boolean toRSValue(Boolean _value)
    {
      return _value;
    }
  };
  
  private final IRSBooleanProperty rs = new RSBooleanProperty();
  private final IVizBooleanProperty host;
  
  protected class RSBooleanProperty extends ValueProperty<BooleanPropertyDef, Boolean, Boolean>.RSValueProperty implements IRSBooleanProperty
  {
    protected RSBooleanProperty()
    {
      super();
    }
  }
  
  protected class VizBooleanProperty extends ValueProperty<BooleanPropertyDef, Boolean, Boolean>.VizValueProperty implements IVizBooleanProperty
  {
    public VizBooleanProperty(BooleanPropertyDef _def)
    {
      super(_def);
    }
  }
  
  /**
   * The definition, the render flag and the parser go up to ValueProperty together with the
   * identity converter.
   */
  public BooleanProperty(BooleanPropertyDef _def, boolean _forRS, IPropertyParser<?> _parser)
  {
    super(_def, _forRS, _parser, toRSValueFunc);
    
    this.host = new VizBooleanProperty(_def);
  }
  
  IRSBooleanProperty toRS()
  {
    return rs;
  }
  
  IVizBooleanProperty toHost()
  {
    return host;
  }
}
