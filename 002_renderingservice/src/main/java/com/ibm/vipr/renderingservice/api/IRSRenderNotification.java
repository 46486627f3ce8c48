/*
 * Render outcome channel with complete, fail and error endings and progress reports given as a
 * double percentage.
 */
package com.ibm.vipr.renderingservice.api;

public interface IRSRenderNotification {

	void complete();
	void complete(String message, Object params);

	void fail(String template, String message, Object params);
	void error(Throwable e);

	/**
	 * waitingFor ties the render in progress to an outstanding IRSRequest.
	 */
	boolean waitingFor(IRSRequest req);
	void progress(double percentage, String template, String message);
}
