/*
 * Pan and zoom contract in which start, cancel and end calls take the target and a top-left point.
 */
package com.ibm.vipr.renderingservice.api;

public interface IInteractivity {

	void startInteractivity(Object target, IRSPoint topLeft);

	boolean canTranslate();

	/**
	 * translate receives both the current and the previous point, so an implementation can work
	 * out the movement between calls.
	 */
	void translate(Object target, IRSPoint current, IRSPoint prev);

	boolean canZoom();

	void zoom(Object target, IRSPoint pt, Number factor);

	void cancelInteractivity(Object target, IRSPoint topLeft);

	void endInteractivity(Object target, IRSPoint topLeft);

	/**
	 * getState and setState carry an opaque Object that only the implementation reads.
	 */
	Object getState();

	void setState(Object state);
}
