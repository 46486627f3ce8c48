/*
 * Declares a categorical encoding, adding a list of entries to IEncoding.
 */
package com.ibm.vipr.api;

import java.util.List;

public interface ICatEncoding extends IEncoding
{
	public List<ICatEncodingEntry> getEntries();
}
