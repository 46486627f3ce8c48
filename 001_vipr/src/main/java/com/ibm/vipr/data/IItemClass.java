/*
 * Decorated item class with a caption and a sub-caption for each FormatKind, and a unique name.
 */
package com.ibm.vipr.data;

public interface IItemClass extends IDecorated {

	String getCaption(FormatKind _kind);
	
	String getSubCaption(FormatKind _kind);
	
	String getUniqueName();
}
