/*
 * Bridges a visualization host and a rendering service. It builds the property, data-context and
 * resource environment that the service is initialised with, turns host data into sliced
 * rendering-service data, and forwards property changes to the service. Render calls are queued,
 * and only the newest queued task is actually rendered; tasks queued before it are settled with an
 * obsolete copy of its outcome. The service calls back through the IRSHostAPI side for renders,
 * host requests, notifications and custom data. A host response that arrives between renders is
 * passed to the next render as a reason to redraw.
 */
package com.ibm.vipr;

import com.ibm.vipr.api.ICapability;
import com.ibm.vipr.api.ICoordinate;
import com.ibm.vipr.api.IEncoding;
import com.ibm.vipr.api.IHostAPI;
import com.ibm.vipr.api.IInteractivity;
import com.ibm.vipr.api.IPoint;
import com.ibm.vipr.api.IRegion;
import com.ibm.vipr.api.IRenderMessage;
import com.ibm.vipr.api.IVizBundle;
import com.ibm.vipr.api.IVizPalette;
import com.ibm.vipr.api.IVizPalettes;
import com.ibm.vipr.api.IVizService;
import com.ibm.vipr.api.ResourceType;
import com.ibm.vipr.data.ISlotMapping;
import com.ibm.vipr.data.IVIPRData;
import com.ibm.vipr.event.Evented;
import com.ibm.vipr.event.IEventListener;
import com.ibm.vipr.info.IInfo;
import com.ibm.vipr.info.IVIPRDataInfo;
import com.ibm.vipr.internal.data.SliceResult;
import com.ibm.vipr.internal.data.VIPRDataApi;
import com.ibm.vipr.internal.manifest.Dependency;
import com.ibm.vipr.internal.manifest.ServiceDescription;
import com.ibm.vipr.internal.property.Properties;
import com.ibm.vipr.internal.property.PropertyApi;
import com.ibm.vipr.internal.util.VIPRNls;
import com.ibm.vipr.internal.util.VisualizationImage;
import com.ibm.vipr.property.IVizProperties;
import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyValueEventArgs;
import com.ibm.vipr.renderingservice.api.ICustomDataDecorated;
import com.ibm.vipr.renderingservice.api.IRSCapability;
import com.ibm.vipr.renderingservice.api.IRSDataContext;
import com.ibm.vipr.renderingservice.api.IRSEncoding;
import com.ibm.vipr.renderingservice.api.IRSHostAPI;
import com.ibm.vipr.renderingservice.api.IRSInitializationParameters;
import com.ibm.vipr.renderingservice.api.IRSNls;
import com.ibm.vipr.renderingservice.api.IRSRequest;
import com.ibm.vipr.renderingservice.api.IRSVisualizationImage;
import com.ibm.vipr.renderingservice.api.IRenderSurface;
import com.ibm.vipr.renderingservice.api.IRenderingService;
import com.ibm.vipr.renderingservice.api.RSSeverity;
import com.ibm.vipr.renderingservice.data.IRenderingServiceData;
import com.ibm.vipr.renderingservice.property.IRSProperties;
import com.ibm.vipr.renderingservice.property.IRSValueProperty;
import com.ibm.vipr.vizdef.PropertyDef;
import com.ibm.vipr.vizdef.VizDef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;

class VizService implements IVizService, IRSHostAPI {

	/**
	 * Shared results returned when the service answers null for capabilities or encodings.
	 */
	private static final List<ICapability> EmptyCapabilities = new ArrayList<>(0);
	private static final List<IEncoding> EmptyEncodings = new ArrayList<>(0);
	/**
	 * Render timeout given to each new RenderTask until setRenderTimeout changes it.
	 */
	private static final int DefaultTimeout = 15000;
	/**
	 * Static, so request ids are unique across every VizService in the process; the first id
	 * issued is 1 because incrementAndGet runs before the value is used.
	 */
	private static AtomicInteger nextRequestId = new AtomicInteger(0);

	public final VizBundle vizBundle;
	public final VizDef vizDef;
	public final ServiceDescription serviceDescription;
	public final String format;
	public final Object userData;

	private final VIPRNls nls;
	private final IRSDataContext dataContext;
	private final IVizPalettes palettes;
	private final Properties properties;
	/**
	 * Dependency resources loaded in init, keyed by dependency name in declaration order, and
	 * handed to the service's init.
	 */
	private final Map<String, Object> resources;

	// The visualization host API
	private final IHostAPI hostAPI;

	// The underlying rendering service instance
	private final IRenderingService service;

	// Requests made by the visualization to the host
	private final List<VizServiceRequestHandle> requests;

	// The host render surface
	private final IRenderSurface surface;

	// Adapts the service's own interactivity
	private final Interactivity interactivity;

	// The locale for this visualization
	private final Locale locale;

	// Flag for data truncation
	private boolean truncate;

	// Flag to signal a response has been received from a host request
	private boolean responseReceived;

	// Render request queue
	private List<RenderTask> renderQueue;

	// Timeout value for renderer operations
	private int renderTimeout;

	// Index of the currently active render task
	private int activeRenderTask;

	// The underlying data
	private IRenderingServiceData data;

	/**
	 * State of the last successful render, compared in executeRender to decide what changed; null
	 * and -1 mark that no render has succeeded yet.
	 */
	private IRenderingServiceData renderedData;
	private int renderedDecoVer;
	private int renderedWidth;
	private int renderedHeight;

	// Last requested capabilities
	private List<ICapability> lastCapabilities;

	/**
	 * The rendering-service definition, or the bundle's own when none is given, is the original
	 * definition. The host definition, when given, replaces it as vizDef, and Properties receives
	 * both. Property value events are forwarded to the service from construction on, before init
	 * has run.
	 */
	VizService(VizBundle _vizBundle, VizDef _rsVizDef, VizDef _hostVizDef, ServiceDescription _serviceDescription, String _format,
			IHostAPI _hostAPI, IRenderSurface _surface, Object _userData, IRenderingService _service, VIPRNls _nls, Locale _locale) {
		VizDef originalVizDef = _rsVizDef != null ? _rsVizDef : _vizBundle.getVizDef();

		vizBundle = _vizBundle;
		vizDef = _hostVizDef != null ? _hostVizDef : originalVizDef;
		serviceDescription = _serviceDescription;
		format = _format;
		userData = _userData;
		truncate = false;

		PropertyApi propertyApi = new PropertyApi(_service.getPropertyApi());
		nls = _nls;
		locale = _locale != null ? _locale : _vizBundle.getLocale();
		dataContext = VIPRDataApi.createDataContext();
		properties = Properties.create(originalVizDef, vizDef, propertyApi, dataContext);
		properties.on(
				"value", //$NON-NLS-1$
				(_args, _sender) -> {
					onPropertyChange((PropertyValueEventArgs) _args);
				});
		resources = new LinkedHashMap<>();

		hostAPI = _hostAPI;
		service = _service;
		requests = new ArrayList<>();
		surface = _surface;
		interactivity = new Interactivity(_surface);

		// Truncation is on by default, so setData slices to the service's capabilities until
		// setTruncate(false) is called.
		truncate = true;
		responseReceived = false;
		renderQueue = new LinkedList<>();
		renderTimeout = DefaultTimeout;
		// -1 means no render is running, which lets the first render call start at once.
		activeRenderTask = -1;

		data = null;
		renderedData = null;
		renderedDecoVer = -1;
		renderedWidth = -1;
		renderedHeight = -1;

		palettes = new IVizPalettes() {
			@Override
			public Evented.Handle on(String _name, IEventListener _listener) {
				return null;
			}

			@Override
			public Iterator<IVizPalette> iterator() {
				List<IVizPalette> palettes = new ArrayList<>();
				return palettes.iterator();
			}

			@Override
			public IVizPalette get(String _name) {
				return null;
			}

			@Override
			public IVizPalette get(int _index) {
				return null;
			}

			@Override
			public int size() {
				return 0;
			}
		};
	}

	/**
	 * Pushes a changed host property value to the rendering service. Group and deprecated
	 * properties are not forwarded, and neither are properties that have no rendering-service
	 * counterpart.
	 */
	private void onPropertyChange(PropertyValueEventArgs _args) {
		PropertyDef def = _args.property.getDef();

		if (def.type == PropertyType.Group || def.deprecated) {
			return;
		}

		IRSValueProperty<?> rsProperty = properties.toRS().get(def.name);
		if (rsProperty == null) {
			return;
		}

		service.setProperty(def.name, rsProperty.peekValue());
	}

	/**
	 * Loads the dependency resources synchronously, then hands the service its parameters, this
	 * object as its host API, and the resources. The returned future completes with this object
	 * when the service signals success, or exceptionally with an Error holding the service's
	 * message.
	 */
	CompletableFuture<VizService> init() {
		IRSInitializationParameters params = new IRSInitializationParameters() {
			public IRSProperties getProperties() {
				return properties.toRS();
			}

			public String getFormat() {
				return format;
			}

			public IRSNls getNls() {
				return nls;
			}

			public Locale getLocale() {
				return locale;
			}

			public IRenderSurface getRenderSurface() {
				return surface;
			}

			public IRSDataContext getDataContext() {
				return dataContext;
			}
		};

		CompletableFuture<VizService> result = new CompletableFuture<>();

		// The service's dependencies are loaded from the bundle into its environment data; one
		// that fails to load fails the init.
		try {
			for (Dependency dependency : serviceDescription.getDependencies()) {
				// The dependency type string is matched case-insensitively against ResourceType
				// names; an unknown type gives null, and loadResource receives that null.
				ResourceType type = Arrays.stream(ResourceType.values())
						.filter(_type -> _type.name().equalsIgnoreCase(dependency.getType())).findFirst().orElse(null);
				// join waits for each resource in turn, so a failed load surfaces here as an
				// exception and stops the loop.
				resources.put(dependency.getName(), vizBundle.loadResource(dependency.getResource(), type).join());
			}
		} catch (Exception _ex) {
			result.completeExceptionally(_ex);
			return result;
		}

		service.init(
				params,
				this,
				resources,
				() -> result.complete(this),
				_msg -> result.completeExceptionally(new Error(_msg)));

		return result;
	}

	@Override
	public CompletableFuture<Void> destroy(int _delay) {
		service.destroy();
		return CompletableFuture.completedFuture(null);
	}

	@Override
	public CompletableFuture<Void> destroy() {
		return destroy(0);
	}

	@Override
	public void setData(IVIPRData _data, ISlotMapping _slotMapping) {
		// Maps the raw data through the slot mapping against vizDef, which is the host definition
		// when one was given, and continues with the processed data.
		setData(vizBundle.processData(_data, _slotMapping, vizDef));
	}

	@Override
	public void setData(IVIPRDataInfo _data) {
		IRenderingServiceData data;
		if (VIPRDataApi.isSliced(_data)) {
			data = VIPRDataApi.toRS(_data);
		} else {
			List<ICapability> capabilities = null;
			if (truncate) {
				capabilities = lastCapabilities != null ? lastCapabilities : getCapabilities();
			}
			SliceResult sliced = VIPRDataApi.slice(_data, null, capabilities, this.hostAPI, vizBundle.getNls());
			data = VIPRDataApi.toRS(sliced.slices.get(0));
		}

		// The value kept in this.data is what the next render compares with renderedData to detect
		// a data change.
		this.data = VIPRDataApi.initDataContext(this.dataContext, data);

		service.setData(data);

		// Clearing the cache makes the next truncated setData query capabilities again instead of
		// reusing ones fetched for earlier data.
		lastCapabilities = null;
	}

	@Override
	public List<ICapability> getCapabilities() {
		List<IRSCapability> rsCapabilities = service.getCapabilities();
		if (rsCapabilities == null) {
			lastCapabilities = EmptyCapabilities;
		} else {
			lastCapabilities = rsCapabilities.stream().map(_capability -> Capability.fromRS(_capability))
					.collect(Collectors.toList());
		}

		return lastCapabilities;
	}

	@Override
	public List<IEncoding> getEncodings() {
		List<IRSEncoding> rsEncodings = service.getEncodings();
		if (rsEncodings == null) {
			return EmptyEncodings;
		}

		return rsEncodings.stream().map(_encoding -> Encoding.fromRS(_encoding)).collect(Collectors.toList());
	}

	@Override
	public IVizBundle getVizBundle() {
		return vizBundle;
	}

	@Override
	public VizDef getVizDef() {
		return vizDef;
	}

	@Override
	public ServiceDescription getServiceDescription() {
		return serviceDescription;
	}

	@Override
	public String getFormat() {
		return format;
	}

	@Override
	public IRenderSurface getRenderSurface() {
		return surface;
	}

	@Override
	public Object getUserData() {
		return userData;
	}

	@Override
	public void setTruncate(boolean _truncate) {
		truncate = _truncate;
	}

	@Override
	public boolean getTruncate() {
		return truncate;
	}

	@Override
	public IVizPalettes getPalettes() {
		return palettes;
	}

	@Override
	public IVizProperties getProperties() {
		return properties.toHost();
	}

	@Override
	public CompletableFuture<IRenderMessage> render() {
		return render(null);
	}

	@Override
	public CompletableFuture<IRenderMessage> render(Consumer<IRenderMessage> _progress) {
		RenderTask task = new RenderTask(vizBundle.getId(), format, renderTimeout, _progress);
		renderQueue.add(task);

		if (activeRenderTask == -1) {
			executeRender();
		}

		return task.result;
	}

	@Override
	public int getRenderTimeout() {
		return renderTimeout;
	}

	@Override
	public void setRenderTimeout(int _renderTimeout) {
		renderTimeout = _renderTimeout;
	}

	/**
	 * Always renders the newest queued task: index size-1 becomes active, and every earlier queued
	 * task is settled with that render's outcome. For example, with A running alone and B and C
	 * queued meanwhile, A finishes by itself, the queue becomes B, C, and C is rendered at index 1
	 * while B receives obsolete progress and result.
	 */
	private void executeRender() {
		activeRenderTask = renderQueue.size() - 1;
		RenderTask task = renderQueue.get(activeRenderTask);

		// A response received since the previous render start is reported once here, and the flag
		// starts over for responses arriving during this render.
		boolean hadResponse = responseReceived;
		responseReceived = false;

		int width = surface.getWidth();
		int height = surface.getHeight();
		IRenderingServiceData renderData = data;
		// refreshDecorations yields the current decoration version, which is compared with the
		// version from the last successful render.
		int currentDecoVer = VIPRDataApi.refreshDecorations(data);

		// Each flag is one reason to redraw: a different data object, a new decoration version,
		// dirty rendering-service properties, a resized surface, or a host response.
		RenderInvalidation invalidation = new RenderInvalidation(
				renderedData != data,
				renderedDecoVer != currentDecoVer,
				properties.rsDirty(),
				renderedWidth != width || renderedHeight != height,
				hadResponse);

		// Properties stay locked while the render runs and are unlocked in onRenderFinished with
		// the success flag.
		properties.lock();
		CompletableFuture<RenderMessage> fu = task.execute(
				service,
				invalidation,
				_operation -> {
					onRenderProgress(_operation);
				});

		// Data, size and decoration version are captured before rendering and are recorded only if
		// this render succeeds.
		fu.thenAccept(_operation -> {
			onRenderFinished(_operation, renderData, width, height, currentDecoVer);
		});
	}

	/**
	 * Progress for the running render is also sent, marked obsolete, to every earlier queued task
	 * it supersedes, then sent unchanged to the active task; tasks without a progress consumer are
	 * skipped.
	 */
	private void onRenderProgress(RenderMessage _operation) {
		if (activeRenderTask > 0) {
			RenderMessage obsolete = _operation.makeObsolete();
			for (int i = 0; i < activeRenderTask; i++) {
				Consumer<IRenderMessage> progress = renderQueue.get(i).progress;
				if (progress != null) {
					progress.accept(obsolete);
				}
			}
		}

		Consumer<IRenderMessage> progress = renderQueue.get(activeRenderTask).progress;
		if (progress != null) {
			progress.accept(_operation);
		}
	}

	/**
	 * Only a Complete status counts as success. An image result is wrapped as a VisualizationImage
	 * before it reaches any caller.
	 */
	private void onRenderFinished(RenderMessage _operation, IRenderingServiceData _data, int _width, int _height, int _decoVer) {
		boolean success = _operation.getStatus() == RenderStatus.Complete;

		RenderMessage operation = _operation;

		if (operation.getData() instanceof IRSVisualizationImage) {
			operation = new RenderMessage(
					_operation.getStatus(),
					_operation.getId(),
					_operation.getMessage(),
					VisualizationImage.create((IRSVisualizationImage) _operation.getData()),
					_operation.getProgress());
		}

		// At index 0 the task supersedes nothing and is settled alone. Otherwise the earlier tasks
		// are removed from the head one by one, each getting the obsolete outcome, and then the
		// active task, now at the head, gets the real one. With active index 2 there are three
		// removals: two obsolete and one real.
		if (activeRenderTask == 0) {
			CompletableFuture<IRenderMessage> result = renderQueue.remove(0).result;

			if (success) {
				result.complete(operation);
			} else {
				result.completeExceptionally(new RenderException(operation));
			}
		} else {
			RenderMessage obsolete = operation.makeObsolete();

			if (success) {
				for (int i = 0; i < activeRenderTask; i++) {
					renderQueue.remove(0).result.complete(obsolete);
				}

				renderQueue.remove(0).result.complete(operation);
			} else {
				// One exception wrapping the obsolete message is shared by all superseded tasks.
				RenderException exObsolete = new RenderException(obsolete);

				for (int i = 0; i < activeRenderTask; i++) {
					renderQueue.remove(0).result.completeExceptionally(exObsolete);
				}

				renderQueue.remove(0).result.completeExceptionally(new RenderException(operation));
			}
		}

		// Marks the renderer idle, so any renders queued during this one are started below with
		// the newest of them.
		activeRenderTask = -1;

		// After a failure the recorded state is left as it was, so the next render reports the
		// same changes again.
		if (success) {
			renderedData = _data;
			renderedWidth = _width;
			renderedHeight = _height;
			renderedDecoVer = _decoVer;
		}

		properties.unlock(success);

		if (renderQueue.size() > 0) {
			executeRender();
		}
	}

	@Override
	public IInteractivity getInteractivity() {
		// The adapter is refreshed from the service on every call before it is returned.
		return interactivity.update(service);
	}

	@Override
	public ICoordinate getVisCoordinate(double _clientX, double _clientY) {
		// The client x and y are returned unchanged as visualization coordinates, and
		// getClientPoint maps them straight back.
		return new ICoordinate() {
			@Override
			public double getX() {
				return _clientX;
			}

			@Override
			public double getY() {
				return _clientY;
			}
		};
	}

	@Override
	public IPoint getClientPoint(ICoordinate _coord) {
		return new IPoint() {
			@Override
			public double getX() {
				return _coord.getX();
			}

			@Override
			public double getY() {
				return _coord.getY();
			}
		};
	}

	@Override
	public IRegion getRegionAtPoint(ICoordinate _coord) {
		return null;
	}

	@Override
	public List<IInfo> getItemsAtPoint(ICoordinate coord) {
		return new ArrayList<>();
	}

	@Override
	public List<IInfo> getItemsInPolygon(List<ICoordinate> _coords) {
		return new ArrayList<>();
	}

	/**
	 * IRSHostAPI entry point for a redraw. The render is queued like a host render, with no
	 * progress consumer, and its future is discarded.
	 */
	public void requestRender() {
		render(null);
	}

	/**
	 * Creates a request handle for the rendering service; nothing reaches the host until the
	 * service calls exec on the returned view. The handle stays in requests until it ends, and its
	 * end sets responseReceived for the next render.
	 */
	public IRSRequest request(String _name, int _version, Object _payload) {
		VizServiceRequestHandle request = new VizServiceRequestHandle(
				nextRequestId.incrementAndGet(),
				_name,
				_version,
				_payload,
				hostAPI,
				_request -> {
					// Record that a response has been received so we can
					// use it in the next render
					responseReceived = true;

					// If the request is complete, remove it from our collection
					if (!_request.isActive()) {
						requests.remove(_request);
					}
				});
		requests.add(request);

		return request.toRS();
	}

	/**
	 * A null level is rejected even when there is no host. Otherwise the notification carries the
	 * level's string value and is dropped when there is no host; exceptions from the host are
	 * swallowed so they never reach the rendering service.
	 */
	public void notify(RSSeverity _level, String _id, String _message, Object _payload) {
		if (_level == null) {
			throw new IllegalArgumentException("Invalid notify level");
		}

		if (hostAPI != null) {
			VizServiceNotification notification = new VizServiceNotification(_level.value(), _id, _message, _payload);
			try {
				hostAPI.notify(notification);
			} catch (Exception _e) {
				// Ignore
			}
		}
	}

	public void error(String _id, String _message, Object _payload) {
		notify(RSSeverity.Error, _id, _message, _payload);
	}

	public void warn(String _id, String _message, Object _payload) {
		notify(RSSeverity.Warning, _id, _message, _payload);
	}

	public void info(String _id, String _message, Object _payload) {
		notify(RSSeverity.Info, _id, _message, _payload);
	}

	/**
	 * Forwards the data to the host when there is one, swallowing any exception the host throws.
	 */
	public void setCustomData(String _name, List<ICustomDataDecorated> _data) {

		if (hostAPI != null) {
			try {
				hostAPI.setCustomData(_name, _data);
			} catch (Exception _e) {
				// Ignore
			}
		}

	}
}
