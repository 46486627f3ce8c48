/*
 * Exposes the same continuous palette logic as ContPaletteResolver through
 * ICustomContPaletteResolver, whose getColorStops takes only a domain; constructors forward to
 * ContPaletteBase, with interpolation and equalization defaulting to true.
 */
package com.ibm.vipr.util;

import com.ibm.vipr.api.IContStops;
import com.ibm.vipr.api.ICustomContPaletteResolver;
import com.ibm.vipr.data.IContDomain;

import java.util.List;

public class CustomContPaletteResolver extends ContPaletteBase implements ICustomContPaletteResolver {
   public CustomContPaletteResolver(String _linear, String _divergent) {
      super(_linear, _divergent, true, true);
   }
   
   public CustomContPaletteResolver(String _linear, String _divergent, boolean _interpolate) {
      super(_linear, _divergent, _interpolate, true);
   }
   
   public CustomContPaletteResolver(String _linear, String _divergent, boolean _interpolate, boolean _equalize) {
      super(_linear, _divergent, _interpolate, _equalize);
   }
   
   public CustomContPaletteResolver(List<?> _linear, List<?> _divergent) {
      super(_linear, _divergent, true, true);
   }
   
   public CustomContPaletteResolver(List<?> _linear, List<?> _divergent, boolean _interpolate) {
      super(_linear, _divergent, _interpolate, true);
   }
   
   public CustomContPaletteResolver(List<?> _linear, List<?> _divergent, boolean _interpolate, boolean _equalize) {
      super(_linear, _divergent, _interpolate, _equalize);
   }
   
   /**
    * getStopsFor uses the divergent stops only when min is below and max above the midpoint (0 for
    * relative stops); a null domain leaves both at 0, so like any domain with min equal to max it
    * yields the single middle stop without interpolation.
    */
   @Override
   public IContStops getColorStops(IContDomain _domain) {
      return getStopsFor(_domain);
   }
}
