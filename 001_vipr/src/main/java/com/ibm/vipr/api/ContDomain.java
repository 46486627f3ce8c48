/*
 * Adapts rendering-service continuous domains to the API's IContDomain type. Instances that
 * already are ContDomain are reused, and null or empty sources collapse to one shared EMPTY value.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.data.IContDomain;
import com.ibm.vipr.renderingservice.data.IRSContDomain;
import com.ibm.vipr.renderingservice.util.RSContDomain;

public class ContDomain extends RSContDomain implements IContDomain
{
	public static final ContDomain EMPTY = new ContDomain(0.0D, 0.0D, false, true);

	/**
	 * Null and empty sources both map to EMPTY. Any other source has its min, max and explicit
	 * flag read into a new non-empty instance.
	 */
	public static ContDomain from(IRSContDomain _src)
	{
		if (_src instanceof ContDomain)
			return((ContDomain)_src);
		
		else if (_src == null || _src.isEmpty())
			return(EMPTY);
		
		else
			return(new ContDomain(_src.getMin(), _src.getMax(), _src.isExplicit()));
	}
	
	protected ContDomain(double _min, double _max, boolean _explicit, boolean _empty)
	{
		super(_min, _max, _explicit, _empty);
	}

	public ContDomain(double _min, double _max, boolean _explicit)
	{
		this(_min, _max, _explicit, false);
	}
	
	public ContDomain(double _min, double _max)
	{
		this(_min, _max, false);
	}
	
	public ContDomain()
	{
		this(0.0D, 0.0D, false, true);
	}
}
