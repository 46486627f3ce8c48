/*
 * Root of all info types, each of which reports its InfoType and its source data node.
 */
package com.ibm.vipr.info;

import com.ibm.vipr.data.IVIPRDataNode;

public interface IInfo  {

	InfoType getInfoType();
	
	IVIPRDataNode getSource();
}
