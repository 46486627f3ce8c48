/*
 * Callback that Evented.emit runs with the event arguments and the emitting Evented instance as
 * the sender.
 */
package com.ibm.vipr.event;

@FunctionalInterface
public interface IEventListener {

	 void handle(EventArgs _args, Object _sender);
}
