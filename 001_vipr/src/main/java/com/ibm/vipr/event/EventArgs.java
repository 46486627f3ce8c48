/*
 * Empty base type for the arguments that Evented.emit passes to every listener registered for an
 * event name.
 */
package com.ibm.vipr.event;

public class EventArgs {

}
