/*
 * Declares a notification to the host carrying a level, id, message and payload.
 */
package com.ibm.vipr.api;

public interface IVizServiceNotification
{
	public String getLevel();
	
	public String getId();

	public String getMessage();

	public Object getPayload();
}
