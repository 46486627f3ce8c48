/*
 * Declares a lookup of localized strings by key, with has to test whether a key is present.
 */
package com.ibm.vipr.api;

public interface INls
{
	public boolean has(String _key);
	
	public String get(String _key);
}
