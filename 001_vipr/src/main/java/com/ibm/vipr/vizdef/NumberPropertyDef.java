/*
 * Defines a numeric property with an optional inclusive range. The constructor rejects an inverted
 * range or a default outside that range. parseImpl converts Number or String input, then clamps
 * any non-null result to the bounds that are set. The static parse is a string-only helper that
 * substitutes a fallback, or zero, when null is not allowed.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;
import com.ibm.vipr.renderingservice.util.NumberUtil;

import java.util.List;

public class NumberPropertyDef extends ValuePropertyDef<Number> {

    /**
     * A null string gives null; any null result then becomes _fallback, or Integer 0 when
     * _fallback is also null, unless _allowNull is set.
     */
    public static Number parse(final String _value, final boolean _allowNull, final Number _fallback) {
        Number result = null;
        if (_value != null) {
            result = NumberUtil.parseNumber(_value, _fallback);
        }
        if (result == null && ! _allowNull) {
            result = _fallback == null ? Integer.valueOf(0) : _fallback;
        }
        return result;
    }

    public final Number minValue;    // a null value is understood to be '-Infinity'
    public final Number maxValue;    // a null value is understood to be 'Infinity'

    public NumberPropertyDef(final String _name, final String _caption, final String _description, final List<String> _aliases, final List<String> _tags, final PropertyVisibility _visibility, final boolean _deprecated, final boolean _allowNull,
            final Number _defaultValue, final boolean _serviceWritable, final boolean _requiresData, final Number _minValue, final Number _maxValue) {
        super(PropertyType.Number, _name, _caption, _description, _aliases, _tags, _visibility, _deprecated, _allowNull, _defaultValue, _serviceWritable, _requiresData);
        minValue = _minValue;
        maxValue = _maxValue;

        // validate the range
        if (minValue != null && maxValue != null && (maxValue.doubleValue() < minValue.doubleValue())) {
            // Bounds are compared as doubles, so mixed Number types can be used for the two
            // limits; minValue 5 with maxValue 2 throws here.
            throw new Error("Invalid range, minValue "+minValue+" is greater than maxValue "+maxValue);
        }

        // validate that defaultValue falls within the range
        if (defaultValue != null) {
            // defaultValue is the field held by the superclass; a default of 12 with maxValue 10
            // throws at construction time rather than at parse time.
            if (minValue != null && (defaultValue.doubleValue() < minValue.doubleValue())) {
                throw new Error("defaultValue "+defaultValue+" is out of bounds, it is below minValue "+minValue);
            }
            if (maxValue != null && (defaultValue.doubleValue() > maxValue.doubleValue())) {
                throw new Error("defaultValue "+defaultValue+" is out of bounds, it is above maxValue "+maxValue);
            }
        }
    }

    @Override
    protected NumberPropertyDef clone(final String _caption, final String _description, final List<String> _aliases, final List<String> _tags, final PropertyVisibility _visibility, final Number _defaultValue) {
        return new NumberPropertyDef(name, _caption, _description, _aliases, _tags, _visibility, deprecated, allowNull, _defaultValue, serviceWritable, requiresData, minValue, maxValue);
    }

    @Override
    protected Number parseImpl(final Object _value, final Number _fallback) {
        // Starting from _fallback means input of any other type still goes through the clamping
        // below, so a fallback outside the range is clamped too.
        Number result = _fallback;

        if (_value instanceof Number) {
            result = (Number)_value;
        } else if (_value instanceof String) {
            result = NumberUtil.parseNumber((String)_value, _fallback);
        }

        // Clamping returns the bound object itself: with minValue 0 and maxValue 10, an input of
        // 15 yields maxValue and -3 yields minValue.
        if (result != null) {
            if (minValue != null && (result.doubleValue() < minValue.doubleValue())) {
                result = minValue;
            }
            if (maxValue != null && (result.doubleValue() > maxValue.doubleValue())) {
                result = maxValue;
            }
        }

        return result;
    }

}
