package com.ibm.vipr.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Evented implements IEvented {

	/**
	 * Non-static inner class, so every handle keeps a reference to its Evented.
	 */
	public class Handle {

		private final List<Handle> listeners;
		private final IEventListener listener;

		/**
		 * The constructor (private)
		 * 
		 * @param _list:
		 *            The list of event listeners
		 * @param _event:
		 *            The event listener
		 */
		private Handle(List<Handle> _list, IEventListener _event) {
			this.listeners = _list;
			this.listener = _event;
		}

		/**
		 * This method destroys the event listener by removing this handle from its list.
		 */
		@SuppressWarnings("squid:S1217")
		public void destroy() {
			
			// Matching is by identity, so the same listener registered twice yields two handles,
			// each removed separately. A second destroy does nothing.
			this.listeners.removeIf(_handle -> { return _handle == this; });

		}
	}

	private final Map<String,List<Handle>> events = new HashMap<>();

	@Override
	public Handle on(String _name, IEventListener _listener) {
		
		if (_listener == null) {
			throw new IllegalArgumentException("Event listener cannot be null");
		}
		
		List<Handle> handles = events.get(_name);
		if (handles == null) {
			events.put(_name, handles = new ArrayList<>());
		}
		Handle handle = new Handle(handles, _listener);
		handles.add(handle);
		return handle;
	}

	/**
	 * Emits an event.
	 * 
	 * @param _name: The name of the event.
	 * @param _args: The arguments passed to the event(s)
	 */
	protected void emit (String _name, EventArgs _args) {
		
		final List<Handle> handles = events.get(_name);
		if (handles != null) {
			// Listeners run in registration order. Calling on or destroy for this event from
			// inside a listener changes the list mid-iteration, and forEach then throws
			// ConcurrentModificationException.
			handles.forEach(_h -> {
				// The emitting Evented is passed as sender, not the handle.
				_h.listener.handle(_args, Evented.this);
			});
		}
	}
}
