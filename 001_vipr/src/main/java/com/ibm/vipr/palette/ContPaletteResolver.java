/*
 * Deprecated continuous palette resolver: the constructors keep none of the linear or divergent
 * colours, midpoint or flags, and getColorStops returns null for any data item and domain.
 */
package com.ibm.vipr.palette;

import com.ibm.vipr.api.IContPaletteResolver;
import com.ibm.vipr.api.IContStops;
import com.ibm.vipr.data.IContDomain;
import com.ibm.vipr.info.IContDataItemInfo;

import java.util.List;

@Deprecated
public class ContPaletteResolver implements IContPaletteResolver {

    public ContPaletteResolver(String _linear, String _divergent) {
        // Both colour strings are dropped here.
        this(null, null, 0.0, true, true);
    }

    public ContPaletteResolver(List<String> _linear, List<String> _divergent, double _mid,
            boolean _equalize, boolean _interpolate) {
    }

    @Override
    public IContStops getColorStops(IContDataItemInfo _dataItem, IContDomain _domain) {
        return null;
    }

}
