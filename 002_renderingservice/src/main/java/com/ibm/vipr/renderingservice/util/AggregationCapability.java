/*
 * Enumerates aggregation kinds, each holding the lowercase string Capability.aggregate stores as
 * its type attribute.
 */
package com.ibm.vipr.renderingservice.util;

public enum AggregationCapability
{
	Sum("sum"),
	Average("average"),
	Accumulate("accumulate");
	
	private final String value;

    AggregationCapability(String _value)
    {
    	value = _value;
    }

    public String value()
    {
        return value;
    }
}
