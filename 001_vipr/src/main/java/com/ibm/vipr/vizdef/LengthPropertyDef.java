/*
 * Defines a property whose value is a Length and turns raw input into a Length or a fallback. The
 * static parse handles strings only, and parseImpl reuses it. parseImpl also accepts a ready
 * Length object, then rejects a negative result unless allowNegative is set. clone rebuilds the
 * definition with new descriptive fields and default, and keeps the name, the flags and
 * allowNegative.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;
import com.ibm.vipr.renderingservice.property.Length;
import com.ibm.vipr.renderingservice.property.LengthUnit;

import java.util.List;

public class LengthPropertyDef extends ValuePropertyDef<Length> {

    /**
     * Zero pixels, used only when a non-empty string cannot be parsed, no fallback is given and
     * null is not allowed.
     */
    private static final Length DEFAULT_LENGTH = new Length(0, LengthUnit.Pixel);

    /**
     * A null or empty string yields null whatever _allowNull says; only a non-empty string that
     * Length.parse rejects falls back.
     */
    public static Length parse(final String _value, final boolean _allowNull, final Length _fallback) {
        Length result = null;
        if (_value != null && ! _value.isEmpty()) {
            result = Length.parse(_value);
            if (result == null) {
                result = _fallback == null && ! _allowNull ? DEFAULT_LENGTH : _fallback;
            }
        }
        return result;
    }

    public final boolean allowNegative;

    public LengthPropertyDef(final String _name, final String _caption, final String _description, final List<String> _aliases, final List<String> _tags, final PropertyVisibility _visibility, final boolean _deprecated, final boolean _allowNull,
            final Length _defaultValue, final boolean _serviceWritable, final boolean _requiresData, final boolean _allowNegative) {
        super(PropertyType.Length, _name, _caption, _description, _aliases, _tags, _visibility, _deprecated, _allowNull, _defaultValue, _serviceWritable, _requiresData);
        allowNegative = _allowNegative;
    }

    @Override
    protected LengthPropertyDef clone(final String _caption, final String _description, final List<String> _aliases, final List<String> _tags, final PropertyVisibility _visibility, final Length _defaultValue) {
        return new LengthPropertyDef(name, _caption, _description, _aliases, _tags, _visibility, deprecated, allowNull, _defaultValue, serviceWritable, requiresData, allowNegative);
    }

    @Override
    protected Length parseImpl(final Object _value, final Length _fallback) {
        Length result = null;
        if (_value instanceof Length) {
            result = (Length)_value;
        } else if (_value instanceof String) {
            result = parse((String)_value, allowNull, _fallback);
        }

        // Input of any other type, a failed parse, or a negative value with allowNegative false
        // all end up as _fallback; for example a Length of value -5 with allowNegative false
        // returns _fallback.
        if (result == null || (! allowNegative && result.value < 0)) {
            result = _fallback;
        }

        return result;
    }

}
