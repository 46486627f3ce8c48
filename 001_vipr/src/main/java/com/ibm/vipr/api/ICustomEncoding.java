/*
 * Declares an encoding whose content is an untyped payload added to IEncoding's fields.
 */
package com.ibm.vipr.api;

public interface ICustomEncoding extends IEncoding
{
	public Object getPayload();
}
