/*
 * Holds optional replacements for a property's caption, description, default value and aliases.
 * Each field either carries a value or equals its sentinel, which means unset. Getters take the
 * property's actual value and return it when their field is unset. create and merge return the
 * shared Empty instance when nothing is set, and merge layers one override on another, with the
 * second winning per field.
 */
package com.ibm.vipr.vizdef;

import java.util.ArrayList;
import java.util.List;

public class PropertyOverride {

    /**
     * Sentinels are compared by reference, so only this exact instance means unset and any other
     * String, even with the same content, counts as an override; the description sentinel is the
     * same object.
     */
    public static final String DEFAULT_CAPTION = new String();
    public static final String DEFAULT_DESCRIPTION = DEFAULT_CAPTION;
    /**
     * A private Object marks an unset default, so null can still be given as a real overriding
     * default value.
     */
    public static final Object DEFAULT_VALUE = new Object();
    public static final List<String> DEFAULT_ALIASES = null;

    public static final PropertyOverride Empty = new PropertyOverride(
            DEFAULT_CAPTION,
            DEFAULT_DESCRIPTION,
            DEFAULT_VALUE,
            DEFAULT_ALIASES);

    private final String caption;
    private final String description;
    private final Object defaultValue;
    private final List<String> aliases;

    public String getCaption(String _actual) {
        return caption == DEFAULT_CAPTION ? _actual : caption;
    }

    public String getDescription(String _actual) {
        return description == DEFAULT_DESCRIPTION ? _actual : description;
    }
    
    public Object getDefaultValue(Object _actual) {
        return defaultValue == DEFAULT_VALUE ? _actual : defaultValue;
    }
    
    public List<String> getAliases(List<String> _actual) {
        // Set aliases are merged, not replaced: override [a, b] over actual [b, c] gives [a, b,
        // c], with the override's entries first.
        return aliases == DEFAULT_ALIASES ? _actual : mergeAliases(aliases, _actual);
    }

    public boolean isEmpty() {
        return this == Empty || (caption == DEFAULT_CAPTION && description == DEFAULT_DESCRIPTION && defaultValue == DEFAULT_VALUE && aliases == DEFAULT_ALIASES);
    }

    private PropertyOverride(final String _caption, final String _description, final Object _defaultValue, final List<String> _aliases) {
        caption = _caption;
        description = _description;
        defaultValue = _defaultValue;
        aliases = _aliases;
    }

    public static PropertyOverride create(final String _caption, final String _description, final Object _defaultValue, final List<String> _aliases) {
        if (_caption == DEFAULT_CAPTION &&
                _description == DEFAULT_DESCRIPTION &&
                _defaultValue == DEFAULT_VALUE &&
                _aliases == DEFAULT_ALIASES) {
            return Empty;
        } else {
            return new PropertyOverride(_caption, _description, _defaultValue, _aliases);
        }
    }

    /**
     * Returns _aliases itself when there is nothing to add; otherwise it builds a fresh list, so
     * neither input is modified.
     */
    private static List<String> mergeAliases(final List<String> _aliases, final List<String> _merge) {
        if (_merge == null || _merge.size() == 0 || _merge == _aliases) {
            return _aliases;
        } else {
            List<String> clone = _aliases == null ? new ArrayList<String>() : new ArrayList<String>(_aliases);
            for (String s : _merge) {
                if (! clone.contains(s)) {
                    clone.add(s);
                }
            }
            return clone;
        }
    }

    public static PropertyOverride merge(final PropertyOverride _current, final PropertyOverride _merge) {
        if (_current == null || _current.isEmpty()) {
            return _merge == null || _merge.isEmpty() ? Empty : _merge;
        } else {
            if (_merge == null || _merge.isEmpty()) {
                return _current;
            } else {
                return new PropertyOverride(
                        _merge.getCaption(_current.caption),
                        _merge.getDescription(_current.description),
                        _merge.getDefaultValue(_current.defaultValue),
                        _merge.getAliases(_current.aliases));
            }
        }
    }

}
