/*
 * Enumerates property types, each holding the lowercase string returned by value(); parse maps
 * such a string back to its constant.
 */
package com.ibm.vipr.property;

/**
 * The possible types of {@link IVizProperty} definitions.
 *
 */
public enum PropertyType {

    Group("group"),
    Boolean("boolean"),
    Color("color"),
    Enum("enum"),
    Font("font"),
    Length("length"),
    Number("number"),
    Palette("palette"),
    String("string");

    public static PropertyType parse(String _value) {
        if (_value == null) {
            return null;
        }
        // Matching ignores case, so "Color" and "COLOR" both give Color; null or any unlisted
        // string, such as "text", returns null rather than throwing.
        switch (_value.toLowerCase()) {
            case "group":
                return Group;
            case "boolean":
                return Boolean;
            case "color":
                return Color;
            case "enum":
                return Enum;
            case "font":
                return Font;
            case "length":
                return Length;
            case "number":
                return Number;
            case "palette":
                return Palette;
            case "string":
                return String;
            default:
                return null;
        }
    }

    /**
     * The cases in parse repeat these strings, so a new constant needs its own case there.
     */
    private final String value;

    private PropertyType(String _value) {
        this.value = _value;
    }

    public String value() {
        return value;
    }

}
