/*
 * Value holder for a notification passed from the rendering service to the host, with a level
 * string, id, message and payload set once in the constructor.
 */
package com.ibm.vipr;

import com.ibm.vipr.api.IVizServiceNotification;

public class VizServiceNotification implements IVizServiceNotification {
	public final String level;
	public final String id;
	public final String message;
	public final Object payload;

	public VizServiceNotification(String _level, String _id, String _message, Object _payload) {
		level = _level;
		id = _id;
		message = _message;
		payload = _payload;
	}

	@Override
	public String getLevel() {
		return level;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public Object getPayload() {
		return payload;
	}

	@Override
	public String toString() {
		// Only the message is returned, so printing a notification shows neither its level nor its
		// id.
		return message;
	}
}
