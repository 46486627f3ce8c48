package com.ibm.vipr.data;

/**
 * Kind of a value; value() gives the lowercase name, e.g. Missing gives "missing".
 */
public enum ValueType {
	
	Missing  ("missing"),
	Numeric  ("numeric");
	
    private final String value;

    /**
     * The constructor.
     * @param _value: The value of the enum.
     */
    private ValueType(String _value) {
        this.value = _value;
    }

    /**
     * Returns the (String) value for the enum.
     * @return The value.
     */
    public String value() {
        return this.value;
    }
}
