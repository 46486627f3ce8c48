/*
 * Declares a host request with an id, name, version and payload. It is answered through reply,
 * complete or fail, and flags report its current state.
 */
package com.ibm.vipr.api;

public interface IVizServiceRequest
{
	public int getId();
	
	public String getName();

	public int getVersion();

	public Object getPayload();

	public boolean isAborted();

	public boolean isCompleted();

	public boolean isFailed();

	public boolean isActive();

	public void reply(Object _progress);
	
	public void complete(Object _result);
	
	public void fail(Object _error);
}
