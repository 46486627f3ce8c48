package com.ibm.vipr.property;

/**
 * The possible visibility types of a {@link IVizProperty} property.
 *
 */
public enum PropertyVisibility {

    /**
     * The property should be listed in the 'standard' set of tree or flat exposed properties.
     */
    Listed("listed"),

    /**
     * The property should be written to and read from the visualization definition but not
     * included in the 'standard' set of exposed properties.
     */
    Configuration("configuration"),

    /**
     * The property is informational and should not be subject to listing nor persistence.
     */
    Excluded("excluded");

    /**
     * Lowercase text form of the constant. Unlike PropertyType, this enum has no parse back from
     * it.
     */
    private final String value;

    private PropertyVisibility(String _value) {
        this.value = _value;
    }

    public String value() {
        return value;
    }

}
