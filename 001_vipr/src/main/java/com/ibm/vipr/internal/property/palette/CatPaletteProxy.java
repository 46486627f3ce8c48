/*
 * Adapts a categorical palette resolver to the rendering-service palette interface. Each lookup
 * turns the service tuple and its data item into info objects, asks the resolver for a color, and
 * converts the result back to a service color.
 */
package com.ibm.vipr.internal.property.palette;

import com.ibm.vipr.api.ICatPaletteResolver;
import com.ibm.vipr.api.IColor;
import com.ibm.vipr.api.IPaletteResolver;
import com.ibm.vipr.info.ICatDataItemInfo;
import com.ibm.vipr.info.ITupleInfo;
import com.ibm.vipr.internal.data.VIPRDataApi;
import com.ibm.vipr.renderingservice.api.IRSCatPalette;
import com.ibm.vipr.renderingservice.api.IRSColor;
import com.ibm.vipr.renderingservice.api.IRSDataContext;
import com.ibm.vipr.renderingservice.data.IRSTuple;
import com.ibm.vipr.util.Color;

public class CatPaletteProxy
  extends PaletteProxy
  implements IRSCatPalette
{
  public CatPaletteProxy(IRSDataContext _dataContext, IPaletteResolver _resolver)
  {
    super(_dataContext, _resolver);
  }
  
  public IRSColor getColor(IRSTuple _tuple)
  {
    // -1 is the lowest level getColor accepts.
    return getColor(_tuple, -1);
  }
  
  public IRSColor getColor(IRSTuple _tuple, int _level)
  {
    ITupleInfo tuple = (ITupleInfo)VIPRDataApi.dataToInfo(_tuple);
    // A null tuple yields a null data item instead of resolving one.
    ICatDataItemInfo dataItem = _tuple != null ? (ICatDataItemInfo)VIPRDataApi.dataToInfo(_tuple.getDataItem(this.dataContext)) : null;
    // Levels below -1 are raised to -1, for example -5 becomes -1.
    int level = Math.max(-1, _level);
    
    return Color.toRSColor((IColor)((ICatPaletteResolver)this.resolver).getColor(tuple, dataItem, level));
  }
}
