/*
 * Registers a listener under an event name; calling destroy on the returned Handle removes that
 * registration again.
 */
package com.ibm.vipr.event;

public interface IEvented {

	Evented.Handle on(String _name, IEventListener _listener);
}
