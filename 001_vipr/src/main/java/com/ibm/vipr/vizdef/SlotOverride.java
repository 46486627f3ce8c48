/*
 * Holds optional per-field replacements for a SlotDef, which SlotDef.override applies. A field is
 * unset when it equals its sentinel: null for most fields, and one shared String instance for
 * caption and description, compared by reference. Getters return the slot's actual value for unset
 * fields. create returns the shared Empty instance when nothing is set, and merge combines two
 * overrides with the second winning field by field.
 */
package com.ibm.vipr.vizdef;

public class SlotOverride {

    public static final SlotType DEFAULT_TYPE = null;
    /**
     * Compared by reference, so only this instance means unset; another String, even with the same
     * content, replaces the caption.
     */
    public static final String DEFAULT_CAPTION = new String();
    public static final String DEFAULT_DESCRIPTION = DEFAULT_CAPTION;
    public static final Boolean DEFAULT_OPTIONAL = null;
    public static final Boolean DEFAULT_HIDDEN = null;
    public static final Aggregation DEFAULT_AGGREGATION = null;
    public static final Boolean DEFAULT_SUPPRESSMISSING = null;
    public static final FieldRole DEFAULT_ROLE = null;
    public static final DefaultMapping DEFAULT_DEFAULTMAPPING = null;

    public static final SlotOverride Empty = new SlotOverride(
        DEFAULT_TYPE,
        DEFAULT_CAPTION,
        DEFAULT_DESCRIPTION,
        DEFAULT_OPTIONAL,
        DEFAULT_HIDDEN,
        DEFAULT_AGGREGATION,
        DEFAULT_SUPPRESSMISSING,
        DEFAULT_ROLE,
        DEFAULT_DEFAULTMAPPING);

    private final SlotType type;
    private final String caption;
    private final String description;
    private final Boolean optional;
    private final Boolean hidden;
    private final Aggregation aggregation;
    private final Boolean suppressMissing;
    private final FieldRole role;
    private final DefaultMapping defaultMapping;

    public SlotType getType(SlotType _actual) {
        return type == DEFAULT_TYPE ? _actual : type;
    }

    public String getCaption(String _actual) {
        return caption == DEFAULT_CAPTION ? _actual : caption;
    }

    public String getDescription(String _actual) {
        return description == DEFAULT_DESCRIPTION ? _actual : description;
    }
    /**
     * When set, the stored Boolean is unboxed, so true or false replaces _actual; null leaves
     * _actual in place.
     */
    public boolean getOptional(boolean _actual) {
        return optional == DEFAULT_OPTIONAL ? _actual : optional;
    }

    public boolean getHidden(boolean _actual) {
        return hidden == DEFAULT_HIDDEN ? _actual : hidden;
    }

    public Aggregation getAggregation(Aggregation _actual) {
        return aggregation == DEFAULT_AGGREGATION ? _actual : aggregation;
    }

    public boolean getSuppressMissing(boolean _actual) {
        return suppressMissing == DEFAULT_SUPPRESSMISSING ? _actual : suppressMissing;
    }

    public FieldRole getRole(FieldRole _actual) {
        return role == DEFAULT_ROLE ? _actual : role;
    }

    public DefaultMapping getDefaultMapping(DefaultMapping _actual) {
        return defaultMapping == DEFAULT_DEFAULTMAPPING ? _actual : defaultMapping;
    }

    /**
     * The identity test is a shortcut; the field checks are what let create recognise a freshly
     * built instance with every field unset.
     */
    public Boolean isEmpty() {
        return this == Empty || (type == DEFAULT_TYPE && caption == DEFAULT_CAPTION && description == DEFAULT_DESCRIPTION && optional == DEFAULT_OPTIONAL && hidden == DEFAULT_HIDDEN && aggregation == DEFAULT_AGGREGATION && suppressMissing  == DEFAULT_SUPPRESSMISSING && role == DEFAULT_ROLE && defaultMapping == DEFAULT_DEFAULTMAPPING);
    }

    private SlotOverride(final SlotType _type, final String _caption, final String _description, final Boolean _optional, final Boolean _hidden, final Aggregation _aggregation, final Boolean _suppressMissing, final FieldRole _role, final DefaultMapping _defaultMapping) {
        type = _type;
        caption = _caption;
        description = _description;
        optional = _optional;
        hidden = _hidden;
        aggregation = _aggregation;
        suppressMissing = _suppressMissing;
        role = _role;
        defaultMapping = _defaultMapping;
    }

    public static SlotOverride create(final SlotType _type, final String _caption, final String _description, final Boolean _optional, final Boolean _hidden, final Aggregation _aggregation, final Boolean _suppressMissing, final FieldRole _role, final DefaultMapping _defaultMapping) {
        // Builds first and then asks isEmpty, so an all-unset request returns the Empty singleton.
        SlotOverride result = new SlotOverride(_type, _caption, _description, _optional, _hidden, _aggregation, _suppressMissing, _role, _defaultMapping);
        return result.isEmpty() ? Empty : result;
    }

    /**
     * Fields set in _merge win and the rest come from _current: a current override with caption X
     * and role R, merged with one setting only hidden to true, gives caption X, role R and hidden
     * true. If either side is null or empty, the other side is returned, or Empty when both are.
     * The Boolean getters take primitive boolean, so passing an unset current value through them
     * would throw NullPointerException on unboxing.
     */
    public static SlotOverride merge(final SlotOverride _current, final SlotOverride _merge) {
        if (_current == null || _current.isEmpty()) {
            return _merge == null || _merge.isEmpty() ? Empty : _merge;
        } else {
            if (_merge == null || _merge.isEmpty()) {
                return _current;
            } else {
                // Boolean values are merged as objects so that unset (null) values stay unset
                return new SlotOverride(
                    _merge.getType(_current.type),
                    _merge.getCaption(_current.caption),
                    _merge.getDescription(_current.description),
                    _merge.optional == DEFAULT_OPTIONAL ? _current.optional : _merge.optional,
                    _merge.hidden == DEFAULT_HIDDEN ? _current.hidden : _merge.hidden,
                    _merge.getAggregation(_current.aggregation),
                    _merge.suppressMissing == DEFAULT_SUPPRESSMISSING ? _current.suppressMissing : _merge.suppressMissing,
                    _merge.getRole(_current.role),
                    _merge.getDefaultMapping(_current.defaultMapping));
            }
        }
    }
}
