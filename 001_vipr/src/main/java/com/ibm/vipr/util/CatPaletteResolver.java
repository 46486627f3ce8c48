package com.ibm.vipr.util;

import com.ibm.vipr.api.ICatPaletteResolver;
import com.ibm.vipr.api.IColor;
import com.ibm.vipr.info.ICatDataItemInfo;
import com.ibm.vipr.info.IDataItemInfo;
import com.ibm.vipr.info.IItemInfo;
import com.ibm.vipr.info.ITupleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Categorical palette resolver. A color is chosen by the tuple's index, or, for a given level,
 * by the position of the tuple's item among the distinct items of the data item at that level.
 * Without a tuple the color at the default index is used.
 *
 * The distinct items per data item and level are cached.
 */
public class CatPaletteResolver extends CatPaletteBase implements ICatPaletteResolver {

    /**
     * Returned when no colors are left, since getColorAt would divide by zero.
     */
    private static final IColor FALLBACK_COLOR = Color.Named.purple.color;

    /**
     * Keyed by data item, then level. Entries are never removed, so a data item whose tuples
     * change keeps its old order.
     */
    private final Map<IDataItemInfo, Map<Integer, List<String>>> levelCaches = new HashMap<>();

    private List<String> getLevelCache(ICatDataItemInfo _dataItem, int _level) {
        Map<Integer, List<String>> cache = levelCaches.get(_dataItem);
        if (cache == null) {
            cache = new HashMap<>();
            levelCaches.put(_dataItem, cache);
        }
        List<String> cachedItems = cache.get(_level);
        if (cachedItems != null) {
            return cachedItems;
        }
        List<String> items = new ArrayList<>();
        // Stored before filling, so if reading the tuples throws, the partial list stays cached.
        cache.put(_level, items);
        // First-seen order without duplicates: A, B, A, C gives A, B, C, so C maps to color 2.
        _dataItem.getTupleInfos().forEach(_tupleInfo -> {
            IItemInfo info = _tupleInfo.getItemInfos().get(_level);
            if (info != null) {
                String name = info.getUniqueName();
                if (!items.contains(name)) {
                    items.add(name);
                }
            }
        });
        return items;
    }

    private final int defaultIndex;

    public CatPaletteResolver(String _colors) {
        this(_colors, 0);
    }

    public CatPaletteResolver(String _colors, int _defaultIndex) {
        super(_colors);
        this.defaultIndex = _defaultIndex;
    }

    public CatPaletteResolver(List<?> _colors) {
        this(_colors, 0);
    }

    public CatPaletteResolver(List<?> _colors, int _defaultIndex) {
        super(_colors);
        this.defaultIndex = _defaultIndex;
    }

    @Override
    public IColor getColor(ITupleInfo _tuple, ICatDataItemInfo _dataItem, int _level) {
        if (colors.size() == 0) {
            return FALLBACK_COLOR;
        }

        // Kept when there is no tuple, or when a level is given without a data item.
        int index = defaultIndex;
        if (_tuple != null) {
            // A negative level selects by the tuple's own index instead of by item name.
            if (_level < 0) {
                index = _tuple.getIndex();
            } else if (_dataItem != null) {
                index = getLevelCache(_dataItem, _level).indexOf(_tuple.getItemInfos().get(_level).getUniqueName());
            }
        }

        if (_tuple != null && _dataItem != null) {
            if (_level < 0) {
                index = _tuple.getIndex();
            } else {
                index = getLevelCache(_dataItem, _level).indexOf(_tuple.getItemInfos().get(_level).getUniqueName());
            }
        }
        // An item that is not among the data item's items takes the default index too.
        return getColorAt(index < 0 ? defaultIndex : index);
    }

}
