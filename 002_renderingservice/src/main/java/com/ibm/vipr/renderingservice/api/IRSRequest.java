/*
 * Host request handle that carries an id, a name, a version and a payload.
 */
package com.ibm.vipr.renderingservice.api;

public interface IRSRequest {

	public int getId();
	public String getName();
	public Number getVersion();
	public Object getPayload();

	/**
	 * subscribe and exec both take a callback. The callback receives the response payload, a
	 * context and the request itself.
	 */
	public void subscribe(IHostResponseCallback hostResponseCallback);
	/**
	 * exec returns an IRSRequest, so the call can be chained.
	 */
	public IRSRequest exec(IRSRequest.IHostResponseCallback hostResponseCallback);
	public void abort(Object payload);

	/**
	 * These status flags report whether the request was aborted, completed, failed or is still
	 * active.
	 */
	public boolean isAborted();
	public boolean isCompleted();
	public boolean isFailed();
	
	public boolean isActive();

	@FunctionalInterface
	public static interface IHostResponseCallback {
		public void call(Object payload, Object context, IRSRequest req);
	}
}
