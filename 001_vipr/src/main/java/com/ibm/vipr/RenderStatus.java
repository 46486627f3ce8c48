/*
 * Lists the states a render response can be in, each paired with the lowercase string returned by
 * value().
 */
package com.ibm.vipr;

public enum RenderStatus {
    
    Complete("complete"),
    Failed("failed"),
    Timeout("timeout"),
    Pending("pending");

    RenderStatus(String _value){
        value=_value;
    }

    private final String value;

    public String value() {
        return value;
    }
    
}
