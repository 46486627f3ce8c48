/*
 * Adapts the shared continuous palette logic to IContPaletteResolver: each constructor forwards
 * the linear and divergent stop definitions to ContPaletteBase, using true for interpolation and
 * equalization when they are omitted, and getColorStops defers to getStopsFor.
 */
package com.ibm.vipr.util;

import com.ibm.vipr.api.IContPaletteResolver;
import com.ibm.vipr.api.IContStops;
import com.ibm.vipr.data.IContDomain;
import com.ibm.vipr.info.IContDataItemInfo;

import java.util.List;

public class ContPaletteResolver extends ContPaletteBase implements IContPaletteResolver {
   public ContPaletteResolver(String _linear, String _divergent) {
      super(_linear, _divergent, true, true);
   }
   
   public ContPaletteResolver(String _linear, String _divergent, boolean _interpolate) {
      super(_linear, _divergent, _interpolate, true);
   }
   
   public ContPaletteResolver(String _linear, String _divergent, boolean _interpolate, boolean _equalize) {
      super(_linear, _divergent, _interpolate, _equalize);
   }
   
   public ContPaletteResolver(List<?> _linear, List<?> _divergent) {
      super(_linear, _divergent, true, true);
   }
      
   public ContPaletteResolver(List<?> _linear, List<?> _divergent, boolean _interpolate) {
      super(_linear, _divergent, _interpolate, true);
   }
   
   public ContPaletteResolver(List<?> _linear, List<?> _divergent, boolean _interpolate, boolean _equalize) {
      super(_linear, _divergent, _interpolate, _equalize);
   }
   
   /**
    * Only the domain drives the choice of stops; the data item is not consulted, so any two items
    * with the same min and max get the same stops.
    */
   @Override
   public IContStops getColorStops(IContDataItemInfo _dataItem, IContDomain _domain) {
      return getStopsFor(_domain);
   }
}
