/*
 * Deprecated single-colour resolver: the constructor keeps no colour, and getColor returns null
 * for every data item.
 */
package com.ibm.vipr.palette;

import com.ibm.vipr.api.ISinglePaletteResolver;
import com.ibm.vipr.info.IDataItemInfo;
import com.ibm.vipr.renderingservice.api.IRSColor;

@Deprecated
public class SinglePaletteResolver implements ISinglePaletteResolver {

    public SinglePaletteResolver(String _color) {
    }

    @Override
    public IRSColor getColor(IDataItemInfo _dataItem) {
        return null;
    }

}
