/*
 * Lists palette kinds, each tied to a lowercase string that value() returns and parse reads back.
 */
package com.ibm.vipr.api;

public enum PaletteType
{
	Cat("cat"),
	Cont("cont"),
	CustomCat("customcat"),
	CustomCont("customcont");

	/**
	 * Matching ignores case, so "CustomCat" gives CustomCat. Null or any unknown string returns
	 * null rather than throwing.
	 */
	public static PaletteType parse(String _value)
	{
		if (_value == null)
			return(null);
		
		switch (_value.toLowerCase())
		{
			case "cat": return(Cat);
			case "cont": return(Cont);
			case "customcat": return(CustomCat);
			case "customcont": return(CustomCont);
		}
		
		return(null);
	}
	
	private final String value;

	private PaletteType(String _value)
	{
		value = _value;
	}

	public String value()
	{
		return(value);
	}
}
