package com.ibm.vipr.data;

/**
 * Kind of data item; value() gives each constant's lowercase string.
 */
public enum DataItemType {
	
	Cat      ("cat"),
	Cont      ("cont");	
	
    private final String value;

    /**
     * The constructor.
     * @param _value: The value of the enum.
     */
    private DataItemType(String _value) {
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
