/*
 * Adapts a custom categorical palette resolver to the rendering-service interface, wrapping the
 * service's custom data in a minimal info object before asking the resolver for a color by index
 * and count.
 */
package com.ibm.vipr.internal.property.palette;

import com.ibm.vipr.api.ICustomCatPaletteResolver;
import com.ibm.vipr.api.IPaletteResolver;
import com.ibm.vipr.data.IVIPRDataNode;
import com.ibm.vipr.info.ICustomInfo;
import com.ibm.vipr.info.InfoType;
import com.ibm.vipr.renderingservice.api.ICustomData;
import com.ibm.vipr.renderingservice.api.IRSColor;
import com.ibm.vipr.renderingservice.api.IRSCustomCatPalette;
import com.ibm.vipr.renderingservice.api.IRSDataContext;
import com.ibm.vipr.util.Color;

public class CustomCatPaletteProxy extends PaletteProxy implements IRSCustomCatPalette
{
  
  public CustomCatPaletteProxy(IRSDataContext _dataContext, IPaletteResolver _resolver)
  {
    super(_dataContext, _resolver);
  }
  
  @Override
  public IRSColor getColor(int _index, int _count, ICustomData _customData)
  {
    return Color.toRSColor(((ICustomCatPaletteResolver) resolver).getColor(_index, _count, toInfo(_customData)));
  }
  
  /**
   * The wrapper reads id and type from _data on each call; its source and payload are always null
   * and its info type is always CustomData.
   */
  private static ICustomInfo toInfo(ICustomData _data)
  {
    return new ICustomInfo()
    {
      @Override
      public InfoType getInfoType()
      {
        return InfoType.CustomData;
      }
      
      @Override
      public IVIPRDataNode getSource()
      {
        return null;
      }
      
      @Override
      public String getId()
      {
        return _data.getId();
      }
      
      @Override
      public String getType()
      {
        return _data.getType();
      }
      
      @Override
      public ICustomData getPayload()
      {
        return null;
      }
    };
  }
}
