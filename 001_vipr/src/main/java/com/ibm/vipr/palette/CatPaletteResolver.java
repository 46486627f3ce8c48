/*
 * Deprecated categorical palette resolver: neither constructor stores its arguments, and getColor
 * returns null for any tuple, data item and level.
 */
package com.ibm.vipr.palette;

import com.ibm.vipr.api.ICatPaletteResolver;
import com.ibm.vipr.api.IColor;
import com.ibm.vipr.info.ICatDataItemInfo;
import com.ibm.vipr.info.ITupleInfo;

import java.util.List;

@Deprecated
public class CatPaletteResolver implements ICatPaletteResolver {

    public CatPaletteResolver(String _colors) {
        // The colour string is dropped and no list is passed on.
        this(null, 0);
    }

    public CatPaletteResolver(List<String> _colors, int _defaultIndex) {
    }

    @Override
    public IColor getColor(ITupleInfo _tuple, ICatDataItemInfo _dataItem, int _level) {
        return null;
    }

}
