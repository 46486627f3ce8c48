/*
 * Base encoding description giving its kind, its channel and slot, the data node it refers to, and
 * its captions.
 */
package com.ibm.vipr.renderingservice.api;

import com.ibm.vipr.renderingservice.data.IRSDataNode;

public interface IRSEncoding {

	/**
	 * The constants match the Cat, Cont and Custom encoding subinterfaces by name.
	 */
	public enum EncodingType {
		Cat, Cont, Custom
	}

	EncodingType getType();
	String getChannel();
	String getSlot();
	IRSDataNode getRef();
	String getCaption();
	String getSubCaption();

}
