/*
 * Decorated item with a caption for each FormatKind and a unique name.
 */
package com.ibm.vipr.data;

public interface IItem extends IDecorated {

	String getCaption(FormatKind _kind);
	
	String getUniqueName();
}
