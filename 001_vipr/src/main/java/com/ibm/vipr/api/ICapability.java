/*
 * Declares a capability as a slot, a name and a map of attributes.
 */
package com.ibm.vipr.api;

import java.util.Map;

public interface ICapability
{
	public String getSlot();
	
	public String getName();
	
	public Map<String, Object> getAttributes();
}
