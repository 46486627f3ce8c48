/*
 * Continuous data item that exposes its item class, a formatter for each format kind, and a domain
 * that can be specific to a capability.
 */
package com.ibm.vipr.renderingservice.data;

import com.ibm.vipr.renderingservice.api.IRSCapability;

public interface IRSContDataItem extends IRSDataItem {
	
	IRSItemClass getItemClass();
	
	IRSFormatter getFormatter(RSFormatKind formatKind);
	
	IRSContDomain getDomain(IRSCapability capability);
	
	IRSContDomain getDomain();
}
