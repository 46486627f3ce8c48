/*
 * Describes a Cont data item through one item class, a formatter for each FormatKind, and a domain
 * chosen by capability and aggregation key string.
 */
package com.ibm.vipr.data;

import com.ibm.vipr.api.ICapability;

public interface IContDataItem extends IDataItem {
	
	IItemClass getItemClass();
	
	IFormatter getFormatter(FormatKind _kind);
	
	IContDomain getDomain(ICapability _capability, String _aggrKey);
}
