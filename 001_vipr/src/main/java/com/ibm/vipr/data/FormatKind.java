package com.ibm.vipr.data;

public enum FormatKind {

    Data     ("data"),
    Label    ("label");

    /**
     * Validate a FormatKind.
     * @param _kind: The FormatKind.
     */
    public static FormatKind validate(FormatKind _kind) {
        // Null is the only rejected input. It throws Error, so catch (Exception) blocks do not
        // intercept it.
        if (_kind == null) {
            throw new Error("Invalid FormatKind: " + _kind);
        }
        return _kind;
    }

    /**
     * Parse a String into a FormatKind.
     * @param _value: A string representing a FormatKind.
     * @return The associated FormatKind if found, null otherwise
     */
    public static FormatKind parse(String _value) {
    	if (_value == null) {
    		return null;
    	}
    	
        // Case is ignored, so "DATA" and "Data" both give Data. Unknown text gives null rather
        // than an error.
        switch (_value.toLowerCase()) {
            case "data":			return FormatKind.Data;
            case "label":			return FormatKind.Label;
            default: 				return null;
        }
    }
    
    private final String value;

    /**
     * The constructor.
     * @param _value: The value of the enum.
     */
    private FormatKind(String _value) {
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
