/*
 * Adapts a continuous palette resolver to the rendering-service palette interface: it resolves a
 * domain, asks the resolver for color stops for the data item, and normalizes them with
 * processColorStops from the base class.
 */
package com.ibm.vipr.internal.property.palette;

import com.ibm.vipr.api.ContDomain;
import com.ibm.vipr.api.IContPaletteResolver;
import com.ibm.vipr.api.IContStops;
import com.ibm.vipr.api.IPaletteResolver;
import com.ibm.vipr.info.IContDataItemInfo;
import com.ibm.vipr.internal.data.VIPRDataApi;
import com.ibm.vipr.renderingservice.api.IRSContPalette;
import com.ibm.vipr.renderingservice.api.IRSContStops;
import com.ibm.vipr.renderingservice.api.IRSDataContext;
import com.ibm.vipr.renderingservice.data.IRSContDataItem;
import com.ibm.vipr.renderingservice.data.IRSContDomain;

public class ContPaletteProxy
  extends PaletteProxy
  implements IRSContPalette
{
  public ContPaletteProxy(IRSDataContext _dataContext, IPaletteResolver _resolver)
  {
    super(_dataContext, _resolver);
  }
  
  public IRSContStops getColorStops(IRSContDataItem _dataItem)
  {
    return getColorStops(_dataItem, null);
  }
  
  public IRSContStops getColorStops(IRSContDataItem _dataItem, IRSContDomain _domain)
  {
    // A null _domain falls back to the data item's own domain, so _dataItem must be non-null.
    IRSContDomain domain = _domain != null ? _domain : _dataItem.getDomain();
    ContDomain hostDomain = ContDomain.from(domain);
    IContDataItemInfo dataItem = (IContDataItemInfo)VIPRDataApi.dataToInfo(_dataItem);
    
    IContStops stops = ((IContPaletteResolver)this.resolver).getColorStops(dataItem, hostDomain);
    return processColorStops(stops, hostDomain);
  }
}
