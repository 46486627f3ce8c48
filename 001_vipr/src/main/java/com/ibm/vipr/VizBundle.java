/*
 * Loads a visualization bundle from a base URL. The static load method reads and parses the
 * manifest, builds the localized message bundles, parses the vizdef with the user config applied,
 * and completes a future with the bundle. If a step fails, the future instead completes with a
 * CompletionException naming that step. An instance creates rendering services for a format by
 * loading the class named in the manifest's java service description through a class loader rooted
 * at the bundle location. It also processes data against its vizdef, loads resources and extends
 * the vizdef. Manifest, vizdef, NLS and locale are set by the constructor and handed to every
 * service it creates.
 */
package com.ibm.vipr;

import com.ibm.vipr.api.IHostAPI;
import com.ibm.vipr.api.IVizBundle;
import com.ibm.vipr.api.IVizService;
import com.ibm.vipr.api.ResourceType;
import com.ibm.vipr.data.ISlotMapping;
import com.ibm.vipr.data.IVIPRData;
import com.ibm.vipr.info.IVIPRDataInfo;
import com.ibm.vipr.internal.data.VIPRDataApi;
import com.ibm.vipr.internal.manifest.Manifest;
import com.ibm.vipr.internal.manifest.ServiceDescription;
import com.ibm.vipr.internal.util.ResourceLoader;
import com.ibm.vipr.internal.util.VIPRNls;
import com.ibm.vipr.internal.util.XmlParser;
import com.ibm.vipr.renderingservice.api.IRenderSurface;
import com.ibm.vipr.renderingservice.api.IRenderingService;
import com.ibm.vipr.vizdef.PropertyDef;
import com.ibm.vipr.vizdef.SlotGroupDef;
import com.ibm.vipr.vizdef.UserConfig;
import com.ibm.vipr.vizdef.ValuePropertyDef;
import com.ibm.vipr.vizdef.VizDef;
import com.ibm.vipr.vizdef.VizDefParser;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.w3c.dom.Document;

class VizBundle implements IVizBundle {

	public final static String ERROR_BUNDLE_ALREADY_LOADED = "VizBundle is already loaded";
	public final static String ERROR_BUNDLE_NOT_LOADED = "VizBundle is not loaded";
	public final static String ERROR_UNSUPPORTED_FORMAT = "VizBundle does not support the requested format";
	public final static String ERROR_CANNOT_OPEN_MANIFEST = "Cannot open manifest file";
	public final static String ERROR_INVALID_MANIFEST = "Invalid manifest file";
	public final static String ERROR_CANNOT_OPEN_VIZDEF = "Cannot open vizdef file";
	public final static String ERROR_INVALID_VIZDEF = "Invalid vizdef file";
	public final static String ERROR_CREATING_CLASS = "Could not create rendering service class";
	public final static String ERROR_LOADING_NLS = "Could not load NLS file";
	public final static String ERROR_DURING_INIT = "Initialization of the rendering service failed";
	private final static String DEFAULT_MANIFEST = "manifest.xml";
	private final String id;
	private final String fileName;
	private final UserConfig userConfig;
	private final Object userData;
	private final VIPRNls nls;
	private final Locale locale;
	private final BundleClassLoader bundleClassLoader;
	private Manifest manifest;
	private VizDef vizDef;
	private ResourceLoader resLoader;

	/**
	 * All steps run on the calling thread, so the returned future is already complete. Each caught
	 * failure completes it exceptionally and returns at once, so later steps never run.
	 */
	static CompletableFuture<IVizBundle> load(final String _id, final URL _location, final UserConfig _config, final String _fileName, final Object _userData, final Locale _locale) {
		// A null file name falls back to manifest.xml, so a location of ".../bundle/" reads
		// ".../bundle/manifest.xml".
		final String fileName = _fileName == null ? DEFAULT_MANIFEST : _fileName;
		final CompletableFuture<IVizBundle> loader = new CompletableFuture<>();
		{
			// Open the manifest file
			final URL urlManifest;
			URLConnection connection;
			try {
				// Standard relative URL resolution applies, so a location without a trailing slash
				// has its last path segment replaced by the file name.
				urlManifest = new URL(_location, fileName);
				connection = urlManifest.openConnection();
				connection.connect();
			} catch (IOException ex) {
				loader.completeExceptionally(new CompletionException(ERROR_CANNOT_OPEN_MANIFEST, ex));
				return loader;
			}
			// Parse the manifest file
			final Manifest manifest;
			try {
				manifest = Manifest.fromXml(XmlParser.parse(connection.getInputStream()));
			} catch (Exception ex) {
				loader.completeExceptionally(new CompletionException(ERROR_INVALID_MANIFEST, ex));
				return loader;
			}
			// Initialize NLS
			final VIPRNls nls = new VIPRNls();
			final Locale locale = _locale == null ? Locale.getDefault() : _locale;
			try {
				// The framework's own Messages bundle is added before any bundle-specific ones.
				nls.addBundle(ResourceBundle.getBundle("Messages", locale));
				// The manifest lists NLS bundles separated by semicolons. Each entry's last path
				// segment is the base name and the rest is a folder relative to the location, so
				// "nls/Strings" loads base name "Strings" from location plus "nls/".
				for (final String nlsPath : manifest.getNls().split(";")) {
					String name = nlsPath.trim();
					URL urlNls = _location;
					final int i = name.lastIndexOf("/");
					if (i != -1) {
						urlNls = new URL(_location, name.substring(0, i + 1));
						name = name.substring(i + 1);
					}
					// Empty entries, such as the one produced by a trailing semicolon, are
					// skipped.
					if (!name.isEmpty()) {
						final URL[] urls = { urlNls };
						// A null parent confines the lookup to this one URL, so a same-named
						// bundle on the application class path cannot be picked up instead.
						final URLClassLoader bundleLoader = URLClassLoader.newInstance(urls, null);
						try {
							nls.addBundle(ResourceBundle.getBundle(name, locale, bundleLoader));
						} finally {
							bundleLoader.close();
						}
					}
				}
			} catch (MissingResourceException | IOException ex) {
				loader.completeExceptionally(new CompletionException(ERROR_LOADING_NLS, ex));
				return loader;
			}
			// Open and load the VizDef
			final VizDef vizDef;
			try {
				final URL urlVizDef = new URL(_location, manifest.getServiceDefinition());
				connection = urlVizDef.openConnection();
				connection.connect();
			} catch (IOException ex) {
				loader.completeExceptionally(new CompletionException(ERROR_CANNOT_OPEN_VIZDEF, ex));
				return loader;
			}
			// Parse the vizDef
			try {
				final Document doc = XmlParser.parse(connection.getInputStream());
				// The parser receives the NLS so localized strings resolve, and the user config is
				// applied to the parsed result. Errors are caught as well as exceptions so that
				// parser failures land in the future.
				vizDef = VizDef.applyUserConfig(VizDefParser.fromXML(doc, nls), _config);
			} catch (Exception | Error ex) {
				loader.completeExceptionally(new CompletionException(ERROR_INVALID_VIZDEF, ex));
				return loader;
			}
			// Create the vizbundle
			loader.complete(new VizBundle(_id, _location, _config, fileName, _userData, vizDef, manifest, nls, locale));
			return loader;
		}
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public URL getLocation() {
		return this.bundleClassLoader.getLocation();
	}

	@Override
	public String getFileName() {
		return this.fileName;
	}

	@Override
	public Object getUserData() {
		return this.userData;
	}

	@Override
	public UserConfig getUserConfig() {
		return this.userConfig;
	}

	@Override
	public VizDef getVizDef() {
		return this.vizDef;
	}

	@Override
	public Manifest getManifest() {
		return this.manifest;
	}

	@Override
	public CompletableFuture<IVizService> create(final String _format, final IRenderSurface _surface, final IHostAPI _hostApi, final Object _userData, final VizDef _hostVizDef) {
		return this.create(_format, _surface, _hostApi, _userData, _hostVizDef, null);
	}

	@Override
	public CompletableFuture<IVizService> create(final String _format, final IRenderSurface _surface, final IHostAPI _hostApi, final Object _userData, final VizDef _hostVizDef, final Locale _formatLocale) {
		// Only "java" service descriptions are considered. An unsupported format throws
		// synchronously instead of failing the returned future.
		final ServiceDescription desc = this.manifest.getServiceDescription(_format, "java");
		if (desc == null) {
			throw new IllegalArgumentException(ERROR_UNSUPPORTED_FORMAT);
		}
		final VIPRNls nls = this.nls;

		// Class loading is asynchronous, and thenCompose chains service init onto it. Exceptions
		// thrown inside the lambda are wrapped in CompletionException, so the future fails with
		// the creation or init message. newInstance needs an accessible no-argument constructor.
		return this.bundleClassLoader.loadClass(desc).thenCompose(_cls -> {
			try {
				final IRenderingService renderer = (IRenderingService) _cls.newInstance();
				final VizService service = new VizService(this, this.vizDef, _hostVizDef, desc, _format, _hostApi, _surface, _userData, renderer, nls, _formatLocale);
				// Now perform the init procedure to load the data and get
				// everything rolling.
				return service.init().thenApply(_service -> {
					return _service;
				});
			} catch (final IllegalAccessException | InstantiationException | ClassCastException ex) {
				throw new CompletionException(ERROR_CREATING_CLASS, ex);
			} catch (final Exception e) {
				throw new CompletionException(ERROR_DURING_INIT, e);
			}
		});
	}

	@Override
	public IVIPRDataInfo processData(final IVIPRData _viprData, final ISlotMapping _slotMapping, final VizDef _hostVizDef) {
		// Null data short-circuits to null without touching the vizdef or the NLS.
		if (_viprData == null) {
			return null;
		}
		return VIPRDataApi.processData(_viprData, _slotMapping, _hostVizDef, this.vizDef, this.nls);
	}

	@Override
	public IVIPRDataInfo processData(final IVIPRData _viprData, final ISlotMapping _slotMapping) {
		// The bundle's own vizdef serves as the host vizdef when the caller supplies none.
		return this.processData(_viprData, _slotMapping, this.vizDef);
	}

	@Override
	public CompletableFuture<Object> loadResource(final String _location, final ResourceType _resourceType) throws MalformedURLException {
		// The resource loader is created on first use and reused for every later call; resources
		// resolve under the "resources/" folder of the bundle location.
		if (this.resLoader == null) {
			// Building the resources URL can throw MalformedURLException. That exception
			// propagates directly rather than through the future.
			this.resLoader = new ResourceLoader(new URL(this.bundleClassLoader.getLocation(), "resources/"));
		}
		// Only Json, Raw and Text are mapped to a loader method. Any other type throws.
		switch (_resourceType) {
		case Json:
			return this.resLoader.loadJSON(_location);
		case Raw:
			return this.resLoader.loadStream(_location);
		case Text:
			return this.resLoader.loadText(_location);
		default:
			throw new IllegalArgumentException(ERROR_UNSUPPORTED_FORMAT);
		}
	}

	@Override
	public VIPRNls getNls() {
		return this.nls;
	}

	/**
	 * The constructor is private, so instances exist only after load has parsed everything
	 * successfully.
	 */
	private VizBundle(final String _id, final URL _location, final UserConfig _config, final String _fileName, final Object _userData, final VizDef _vizDef, final Manifest _manifest, final VIPRNls _nls, final Locale _locale) {
		this.id = _id;
		this.bundleClassLoader = new BundleClassLoader(_location);
		this.userConfig = _config;
		this.fileName = _fileName;
		this.userData = _userData;
		this.vizDef = _vizDef;
		this.manifest = _manifest;
		this.nls = _nls;
		this.locale = _locale;
	}

	@Override
	public VizDef extendVizDef(final VizDef _vizDef, final SlotGroupDef _slotGroup, final Iterable<PropertyDef> _properties, final Iterable<ValuePropertyDef<?>> _configuration) {
		// A null argument falls back to the bundle's vizdef. The user config is reapplied after
		// extending, so user overrides also cover the added slots and properties.
		VizDef vizDef = this.vizDef;
		if (_vizDef != null) {
			vizDef = _vizDef;
		}
		return VizDef.applyUserConfig(vizDef.extend(_slotGroup, _properties, _configuration), this.userConfig);
	}

	@Override
	public Locale getLocale() {
		return this.locale;
	}
}
