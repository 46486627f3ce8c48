/*
 * Tracks one request from the rendering service to the host through the states Inactive, Pending,
 * Complete, Failed and Aborted, and exposes it through two views. The RS view lets the service
 * exec, subscribe and abort; the host view lets the host reply, complete or fail. exec moves the
 * request from Inactive to Pending and passes the host view to the host. Replies deliver data
 * while the request stays Pending, and the first terminal update stores the result, calls each
 * subscriber, drops them and informs the owner through IRequestNotification. Any update after a
 * terminal state is ignored.
 */
package com.ibm.vipr;

import com.ibm.vipr.api.IHostAPI;
import com.ibm.vipr.api.IVizServiceRequest;
import com.ibm.vipr.renderingservice.api.IRSRequest;

import java.util.ArrayList;
import java.util.List;

/*package*/ class VizServiceRequestHandle {
	public static final String ERROR_EXEC_NOT_CALLED = "Request has not been executed yet"; //$NON-NLS-1$
	public static final String ERROR_EXEC_ALREADY_CALLED = "Request has already been executed"; //$NON-NLS-1$
	public static final String ERROR_NO_REQUEST_HANDLER = "The host did not provide a request handler"; //$NON-NLS-1$

	private final int id;
	private final String name;
	private final int version;
	private final Object payload;
	private final IHostAPI hostAPI;
	/**
	 * Owner callback, run once when the request reaches a terminal status.
	 */
	private final IRequestNotification notification;

	/**
	 * Guards exec separately from status: a request aborted before exec still accepts one exec,
	 * which answers its callback with the abort instead of calling the host.
	 */
	private boolean executed;

	private Status status;
	/**
	 * Detail of the terminal update, replayed to callbacks that subscribe after the request has
	 * ended.
	 */
	private Object result;
	private final List<IRSRequest.IHostResponseCallback> subscribers;

	private final IVizServiceRequest host;
	private final IRSRequest rs;

	private enum Status {
		Inactive, Pending, Complete, Failed, Aborted;
	}

	/**
	 * The host's view. reply, complete and fail throw before exec, act only while Pending, and are
	 * silently ignored once the request has ended.
	 */
	private class VizServiceRequest implements IVizServiceRequest {
		@Override
		public int getId() {
			return VizServiceRequestHandle.this.id;
		}

		@Override
		public String getName() {
			return VizServiceRequestHandle.this.name;
		}

		@Override
		public int getVersion() {
			return VizServiceRequestHandle.this.version;
		}

		@Override
		public Object getPayload() {
			return VizServiceRequestHandle.this.payload;
		}

		@Override
		public boolean isAborted() {
			return VizServiceRequestHandle.this.status == Status.Aborted;
		}

		@Override
		public boolean isCompleted() {
			return VizServiceRequestHandle.this.status == Status.Complete;
		}

		@Override
		public boolean isFailed() {
			return VizServiceRequestHandle.this.status == Status.Failed;
		}

		@Override
		public boolean isActive() {
			return VizServiceRequestHandle.this.status == Status.Pending;
		}

		@Override
		public void reply(Object _payload) {
			VizServiceRequestHandle request = VizServiceRequestHandle.this;
			if (request.status == Status.Inactive) {
				throw new IllegalStateException(VizServiceRequestHandle.ERROR_EXEC_NOT_CALLED);
			} else if (request.status == Status.Pending) {
				request.update(Status.Pending, _payload);
			}
		}

		@Override
		public void complete(Object _payload) {
			VizServiceRequestHandle request = VizServiceRequestHandle.this;
			if (request.status == Status.Inactive) {
				throw new IllegalStateException(VizServiceRequestHandle.ERROR_EXEC_NOT_CALLED);
			} else if (request.status == Status.Pending) {
				request.update(Status.Complete, _payload);
			}
		}

		@Override
		public void fail(Object _payload) {
			VizServiceRequestHandle request = VizServiceRequestHandle.this;
			if (request.status == Status.Inactive) {
				throw new IllegalStateException(VizServiceRequestHandle.ERROR_EXEC_NOT_CALLED);
			} else if (request.status == Status.Pending) {
				request.update(Status.Failed, _payload);
			}
		}
	}

	private class RSRequest implements IRSRequest {
		public int getId() {
			return VizServiceRequestHandle.this.id;
		}

		public String getName() {
			return VizServiceRequestHandle.this.name;
		}

		public Number getVersion() {
			return VizServiceRequestHandle.this.version;
		}

		public Object getPayload() {
			return VizServiceRequestHandle.this.payload;
		}

		/**
		 * Callbacks take error, data and the request. Before the end they are stored; after
		 * Complete the stored result is passed at once as data, and after Failed or Aborted as
		 * error.
		 */
		public void subscribe(IHostResponseCallback _callback) {
			if (_callback == null) {
				return;
			}

			VizServiceRequestHandle request = VizServiceRequestHandle.this;
			switch (request.status) {
				case Inactive:
				case Pending:
					request.subscribers.add(_callback);
					break;
				case Complete:
					_callback.call(null, request.result, this);
					break;
				default:
					_callback.call(request.result, null, this);
					break;
			}
		}

		@Override
		public RSRequest exec(IHostResponseCallback _callback) {
			VizServiceRequestHandle request = VizServiceRequestHandle.this;
			if (request.executed) {
				throw new IllegalStateException(VizServiceRequestHandle.ERROR_EXEC_ALREADY_CALLED);
			}

			request.executed = true;
			if (_callback != null) {
				subscribe(_callback);
			}

			// Only an Inactive request is sent, so one aborted before exec never reaches the host.
			if (request.status == Status.Inactive) {
				request.status = Status.Pending;

				if (request.hostAPI != null) {
					try {
						request.hostAPI.request(request.toHost());
					} catch (Exception _ex) {
						// A synchronous host exception fails the request immediately, unless the
						// host already ended it.
						if (request.status == Status.Pending) {
							request.update(Status.Failed, _ex);
						}
					}
				} else {
					// With no host the request fails at once with an Error, so callbacks still
					// receive an answer.
					request.update(Status.Failed, new Error(ERROR_NO_REQUEST_HANDLER));
				}

			}

			return this;
		}

		/**
		 * Allowed before exec as well as while pending; the detail becomes the error passed to
		 * subscribers.
		 */
		public void abort(Object _detail) {
			VizServiceRequestHandle request = VizServiceRequestHandle.this;
			if (request.status == Status.Inactive || request.status == Status.Pending) {
				request.update(Status.Aborted, _detail);
			}
		}

		public boolean isAborted() {
			return VizServiceRequestHandle.this.status == Status.Aborted;
		}

		public boolean isCompleted() {
			return VizServiceRequestHandle.this.status == Status.Complete;
		}

		public boolean isFailed() {
			return VizServiceRequestHandle.this.status == Status.Failed;
		}

		public boolean isActive() {
			return VizServiceRequestHandle.this.status == Status.Pending;
		}
	}

	/**
	 * Pending and Complete carry the detail as data, while Failed and Aborted carry it as error. A
	 * Pending update is a reply: subscribers are called, but status, result and the subscriber
	 * list stay as they were, so later replies and the final update reach the same callbacks. Any
	 * other status is terminal and is stored together with its result.
	 */
	private void update(Status _status, Object _detail) {
		Object error = null;
		Object data = null;

		if (_status == Status.Pending || _status == Status.Complete) {
			data = _detail;
		} else {
			error = _detail;
		}

		if (!(_status == Status.Pending || _status == Status.Inactive)) {
			result = _detail;
		}

		if (_status != Status.Pending) {
			status = _status;
		}

		// A copy, so a subscriber may abort or subscribe while this loop runs.
		for (IRSRequest.IHostResponseCallback subscriber : new ArrayList<>(subscribers)) {
			// A subscriber that throws is skipped so that the rest are still called.
			try {
				subscriber.call(error, data, rs);
			} catch (Exception _ex) {
				// Ignore
			}
		}

		if (_status != Status.Pending) {
			// Subscribers are dropped at the end, since any later subscribe reads the stored
			// result instead.
			subscribers.clear();

			if (notification != null) {
				try {
					notification.update(this);
				} catch (Exception _ex) {
					// Ignore
				}
			}
		}
	}

	/*package*/ VizServiceRequestHandle(int _id, String _name, int _version, Object _payload, IHostAPI _hostAPI,
			IRequestNotification _notification) {
		id = _id;
		name = _name;
		version = _version;
		payload = _payload;
		hostAPI = _hostAPI;
		notification = _notification;

		subscribers = new ArrayList<>();
		// Starts Inactive, and exec moves it to Pending.
		status = Status.Inactive;

		host = new VizServiceRequest();
		rs = new RSRequest();
	}

	/**
	 * Pending is the only active state, so VizService drops the handle once this returns false.
	 */
	public boolean isActive() {
		return status == Status.Pending;
	}

	public IVizServiceRequest toHost() {
		return host;
	}

	public IRSRequest toRS() {
		return rs;
	}

	@FunctionalInterface
	public static interface IRequestNotification {
		public void update(VizServiceRequestHandle _handle);
	}
}
