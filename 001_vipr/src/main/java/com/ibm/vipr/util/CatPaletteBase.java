/*
 * Keeps a colour list for categorical palettes, parsed from a semicolon-separated string or taken
 * from a list, and returns colours cyclically by index.
 */
package com.ibm.vipr.util;

import com.ibm.vipr.api.IColor;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Base class for categorical palettes.
 */
public class CatPaletteBase {

    protected final List<IColor> colors;

    public CatPaletteBase(String _colors) {
        this(Arrays.asList(_colors.trim().split("\\s*;\\s*")));
    }

    public CatPaletteBase(List<?> _colors) {
        // The first element picks the branch, so an empty list throws; strings for which
        // Color.fromString returns null are dropped.
        if (_colors.get(0) instanceof String) {
            this.colors = _colors.stream().map(_c -> Color.fromString(((String)_c).trim())).filter(_c -> _c != null).collect(Collectors.toList());
        } else if (_colors.get(0) instanceof IColor) {
            this.colors = _colors.stream().map(_c -> Color.immutable((IColor)_c)).collect(Collectors.toList());
        } else {
            throw new Error("List type can only be String or IColor");
        }
    }

    protected IColor getColorAt(int _index) {
        // Wraps by modulo: with three colours, index 4 gives colors.get(1).
        return colors.get(_index % colors.size());
    }

}
