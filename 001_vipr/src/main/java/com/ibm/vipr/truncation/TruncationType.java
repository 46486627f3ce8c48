package com.ibm.vipr.truncation;

/**
 * The various kinds of truncations that can occur as a result of service limitations or errors.
 *
 */
public enum TruncationType {

    Limit("limit"),
    Unaggregated("unaggregated");

    /**
     * Lowercase text form. Each Truncation subclass passes its own constant.
     */
    private final String value;

    private TruncationType(String _value) {
        this.value = _value;
    }

    public String value() {
        return value;
    }

}
