/*
 * Adapts a custom continuous palette resolver, which needs only a domain and no data item, and
 * normalizes its stops with processColorStops from the base class.
 */
package com.ibm.vipr.internal.property.palette;

import com.ibm.vipr.api.ContDomain;
import com.ibm.vipr.api.IContStops;
import com.ibm.vipr.api.ICustomContPaletteResolver;
import com.ibm.vipr.api.IPaletteResolver;
import com.ibm.vipr.renderingservice.api.IRSContStops;
import com.ibm.vipr.renderingservice.api.IRSCustomContPalette;
import com.ibm.vipr.renderingservice.api.IRSDataContext;
import com.ibm.vipr.renderingservice.data.IRSContDomain;

public class CustomContPaletteProxy
  extends PaletteProxy
  implements IRSCustomContPalette
{
  public CustomContPaletteProxy(IRSDataContext _dataContext, IPaletteResolver _resolver)
  {
    super(_dataContext, _resolver);
  }
  
  public IRSContStops getColorStops(IRSContDomain _domain)
  {
    ContDomain hostDomain = ContDomain.from(_domain);
    IContStops stops = ((ICustomContPaletteResolver)this.resolver).getColorStops(hostDomain);
    return processColorStops(stops, hostDomain);
  }
}
