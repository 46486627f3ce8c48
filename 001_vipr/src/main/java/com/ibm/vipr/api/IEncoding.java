/*
 * Declares the common shape of every encoding: its Cat, Cont or Custom type, channel, slot,
 * referenced info and caption.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.info.IInfo;

public interface IEncoding
{
	public static enum EncodingType
	{
		Cat, Cont, Custom
	}
	
	public EncodingType getType();
	
	public String getChannel();
	
	public String getSlot();
	
	public IInfo getRef();
	
	public String getCaption();
}
