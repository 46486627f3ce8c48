/*
 * Info view of a Cont data item that gives its item class info and a formatter for each
 * FormatKind. It offers two domain lookups, one that takes a capability and one that takes none,
 * and both return an IContDomain.
 */
package com.ibm.vipr.info;

import com.ibm.vipr.api.ICapability;
import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.data.IContDomain;
import com.ibm.vipr.data.IFormatter;

public interface IContDataItemInfo extends IDataItemInfo {

	IItemClassInfo getItemClassInfo();
	
	IFormatter getFormatter(FormatKind _type);
	
	IContDomain getDomainInfo(ICapability _capability);
	
	IContDomain getDomainInfo();
}
