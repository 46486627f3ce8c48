/*
 * Declares a render message with progress, id, text, data, status, and whether it is obsolete.
 */
package com.ibm.vipr.api;

import com.ibm.vipr.RenderStatus;

public interface IRenderMessage
{
	public double getProgress();
	
	public String getId();
	
	public String getMessage();
	
	public Object getData();
	
	public RenderStatus getStatus();
	
	public boolean isObsolete();
}
