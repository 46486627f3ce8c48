/*
 * Defines a property whose value is a palette resolver of one fixed PaletteType, held in type.
 * parseImpl first passes through a value that already implements the resolver interface for that
 * type. String or List input goes to the matching static parse, which builds a categorical,
 * continuous, custom categorical or custom continuous resolver. The continuous kinds can carry a
 * second, divergent palette, split from a string at a bar or taken from a two-element list of
 * lists. slot, min and max are stored and copied by clone but are not read by the parsing shown
 * here.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.api.ICatPaletteResolver;
import com.ibm.vipr.api.IContPaletteResolver;
import com.ibm.vipr.api.ICustomCatPaletteResolver;
import com.ibm.vipr.api.ICustomContPaletteResolver;
import com.ibm.vipr.api.IPaletteResolver;
import com.ibm.vipr.api.PaletteType;
import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;
import com.ibm.vipr.util.CatPaletteResolver;
import com.ibm.vipr.util.ContPaletteResolver;
import com.ibm.vipr.util.CustomCatPaletteResolver;
import com.ibm.vipr.util.CustomContPaletteResolver;

import java.util.List;

public class PalettePropertyDef extends ValuePropertyDef<IPaletteResolver> {

    public final SlotDef slot;
    public final PaletteType type;
    public final Number min;
    public final Number max;

    public PalettePropertyDef(final String _name, final String _caption, final String _description, final List<String> _aliases, final List<String> _tags, final PropertyVisibility _visibility, final boolean _deprecated, final boolean _allowNull,
            final IPaletteResolver _defaultValue, final boolean _serviceWritable, final boolean _requiresData, final SlotDef _slot, final PaletteType _type, final Number _min, final Number _max) {
        super(PropertyType.Palette, _name, _caption, _description, _aliases, _tags, _visibility, _deprecated, _allowNull, _defaultValue, _serviceWritable, _requiresData);
        slot = _slot;
        type = _type;
        min = _min;
        max = _max;
    }

    @Override
    protected PalettePropertyDef clone(final String _caption, final String _description, final List<String> _aliases, final List<String> _tags, final PropertyVisibility _visibility, final IPaletteResolver _defaultValue) {
        return new PalettePropertyDef(name, _caption, _description, _aliases, _tags, _visibility, deprecated, allowNull, _defaultValue, serviceWritable, requiresData, slot, type, min, max);
    }

    /**
     * A resolver of a different kind than type is not returned as is; it falls through and, being
     * neither String nor List, yields _fallback.
     */
    @Override
    protected IPaletteResolver parseImpl(final Object _value, final IPaletteResolver _fallback) {

        // check if already a resolver
        switch (type) {
            case Cat:
                if (_value instanceof ICatPaletteResolver) {
                    return (ICatPaletteResolver)_value;
                }
                break;
            case Cont:
                if (_value instanceof IContPaletteResolver) {
                    return (IContPaletteResolver)_value;
                }
                break;
            case CustomCat:
                if (_value instanceof ICustomCatPaletteResolver) {
                    return (ICustomCatPaletteResolver)_value;
                }
                break;
            case CustomCont:
                if (_value instanceof ICustomContPaletteResolver) {
                    return (ICustomContPaletteResolver)_value;
                }
                break;
            // This throw sits outside the try below, so an unsupported type reaches the caller
            // instead of turning into _fallback.
            default:
                throw new Error("Unsupported PaletteType: "+type);
        }

        // parse the palette
        try {
            // Any Throwable raised while building a resolver, including a failed cast in the list
            // form, is caught and replaced by _fallback.
            if (_value instanceof String) {
                return parse(type, (String)_value, allowNull, _fallback);
            } else if (_value instanceof List<?>) {
                return parse(type, (List<?>)_value, allowNull, _fallback);
            } else {
                return _fallback;
            }
        } catch (Throwable t) {
            return _fallback;
        }

    }

    /**
     * Builds a resolver from text; for a null string it returns null if _allowNull is set,
     * otherwise _fallback, and throws when _fallback is null too.
     */
    public static IPaletteResolver parse(final PaletteType _type, final String _value, final boolean _allowNull, final IPaletteResolver _fallback) {
        if (_value != null) {
            switch (_type) {
                case Cat:
                    return new CatPaletteResolver(_value);
                case Cont:
                case CustomCont:
                    {
                        String linear = _value;
                        String divergent = null;
                        // Only the first bar splits: "a|b|c" gives linear "a" and divergent "b|c";
                        // without a bar divergent stays null and the whole string is linear.
                        int i = _value.indexOf("|");
                        if (i >= 0) {
                            linear = _value.substring(0, i);
                            divergent = _value.substring(i+1);
                        }
                        // Cont and CustomCont share the split and differ only in the resolver
                        // class they build.
                        if (_type == PaletteType.Cont) {
                            return new ContPaletteResolver(linear, divergent);
                        } else {
                            return new CustomContPaletteResolver(linear, divergent);
                        }
                    }
                case CustomCat:
                    return new CustomCatPaletteResolver(_value);
                default:
                    throw new Error("Unsupported PaletteType: "+_type);
            }
        } else {
            if (! _allowNull) {
                if (_fallback != null) {
                    return _fallback;
                }
                throw new Error("Invalid fallback resolver provided");
            } else {
                return null;
            }
        }
    }

    /**
     * Same contract as the String form, but for list input; null handling is identical.
     */
    public static IPaletteResolver parse(final PaletteType _type, final List<?> _value, final boolean _allowNull, final IPaletteResolver _fallback) {
        if (_value != null) {
            switch (_type) {
                case Cat:
                    return new CatPaletteResolver(_value);
                case Cont:
                case CustomCont:
                    {
                        List<?> linear = _value;
                        List<?> divergent = null;
                        // A two-element list whose first element is a list is read as [linear,
                        // divergent]; the second element is then cast to List, so a non-list there
                        // throws ClassCastException. Any other list, such as three plain colour
                        // entries, is used whole as the linear palette.
                        if (_value.size() == 2 && (_value.get(0) instanceof List<?>)) {
                            linear = (List<?>)_value.get(0);
                            divergent = (List<?>)_value.get(1);
                        }
                        if (_type == PaletteType.Cont) {
                            return new ContPaletteResolver(linear, divergent);
                        } else {
                            return new CustomContPaletteResolver(linear, divergent);
                        }
                    }
                case CustomCat:
                    return new CustomCatPaletteResolver(_value);
                default:
                    throw new Error("Unsupported PaletteType: "+_type);
            }
        } else {
            if (! _allowNull) {
                if (_fallback != null) {
                    return _fallback;
                }
                throw new Error("Invalid fallback resolver provided");
            } else {
                return null;
            }
        }
    }

}
