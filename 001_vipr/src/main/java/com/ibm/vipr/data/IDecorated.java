/*
 * Lets a data node report and fetch decoration objects stored under string keys.
 */
package com.ibm.vipr.data;

public interface IDecorated extends IVIPRDataNode {

	boolean hasDecoration(String _key);
	
	Object getDecoration(String _key);
}
