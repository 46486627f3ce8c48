/*
 * Holds one name and value pair; only code in this package constructs it.
 */
package com.ibm.vipr.vizdef;

public class MetaDataEntryDef {
    public final String name;
    public final String value;
    MetaDataEntryDef(final String _name, final String _value) {
        name = _name;
        value = _value;
    }
}
