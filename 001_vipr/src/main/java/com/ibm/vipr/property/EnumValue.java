package com.ibm.vipr.property;

/**
 * Identity is the name alone. Values with equal names are equal and hash alike, whatever their
 * caption or description.
 */
public class EnumValue {

    /** Enumerated-Value unique name (cannot be captioned) */
    public final String name;

    /** Enumerated-Value caption */
    public final String caption;

    /** Enumerated-Value description */
    public final String description;

    private int hashCode;

    /**
     * Create a new {@link EnumValue}
     *
     * @param _name        unique name
     * @param _caption     caption
     * @param _description description
     */
    public EnumValue(String _name, String _caption, String _description) {
        this.name = _name;
        this.caption = _caption;
        this.description = _description;
        // A null name throws here. Caching the hash holds because name is final.
        this.hashCode = _name.hashCode();
    }

    public String toString() {
        return this.name;
    }

    public String valueOf() {
        return name;
    }

    public boolean equals(Object _other) {
        return this == _other ||
                (_other instanceof EnumValue && this.name.equals(((EnumValue)_other).name));
    }

    public int hashCode() {
        return hashCode;
    }

}
