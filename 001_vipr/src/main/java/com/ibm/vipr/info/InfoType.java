package com.ibm.vipr.info;

/**
 * Kinds of info nodes. Each value() equals the lowercase string parse accepts, e.g. ItemClassSet
 * and "itemclassset".
 */
public enum InfoType {
	
	VIPRData    ("viprdata"),
	DataSet     ("dataset"),
	Slot        ("slot"),
	DataItem    ("dataitem"),
	ItemClassSet("itemclassset"),
	ItemClass   ("itemclass"),
	Tuple       ("tuple"),
	Item        ("item"),
	DataPoint   ("datapoint"),
	Value       ("value"),
	CustomData  ("customdata");
	
	/**
	 * Parse a String into an Info Type.
	 * @param _value: A string representing an Info Type.
	 * @return The associated Info Type if found, null otherwise
	 */
	public static InfoType parse(String _value) {
		
		// Null gives null here instead of a NullPointerException from toLowerCase.
		if (_value == null) {
			return null;
		}
		
		// Lowercasing first makes matching ignore case. Unknown names fall through to null rather
		// than throwing.
		final String checkValue = _value.toLowerCase();
		switch (checkValue) {
			case "viprdata":		return InfoType.VIPRData;
			case "dataset":			return InfoType.DataSet;
			case "slot":			return InfoType.Slot;
			case "dataitem":		return InfoType.DataItem;
			case "itemclassset":	return InfoType.ItemClassSet;
			case "itemclass":		return InfoType.ItemClass;
			case "tuple":			return InfoType.Tuple;
			case "item":			return InfoType.Item;
			case "datapoint":		return InfoType.DataPoint;
			case "value":			return InfoType.Value;
			case "customdata":		return InfoType.CustomData;
			default: 				return null;
		}
	}
	
    private final String value;

    /**
     * The constructor.
     * @param _value: The value of the enum.
     */
    private InfoType(String _value) {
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
