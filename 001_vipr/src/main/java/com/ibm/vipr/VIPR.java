package com.ibm.vipr;

import com.ibm.vipr.api.IHostAPI;
import com.ibm.vipr.api.IVizBundle;
import com.ibm.vipr.api.IVizService;
import com.ibm.vipr.renderingservice.api.IRenderSurface;
import com.ibm.vipr.vizdef.UserConfig;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * A VIPR object registers and loads Visualization Bundles.
 */

public class VIPR {

    public static final String ERROR_BUNDLE_ID_NULL_OR_EMPTY = "VizBundle Id cannot be null or empty";
    public static final String ERROR_BUNDLE_ALREADY_REGISTERED = "VizBundle is already registered";
    public static final String ERROR_BUNDLE_ID_NOT_REGISTERED = "The specified VizBundle Id is not registered";

    /**
     * All access to this map is synchronized on the map itself.
     */
    private final Map<String, BundleEntry> vizBundles = new HashMap<>();

    private class BundleEntry {

        private final String id;
        private final URL location;
        private final UserConfig userConfig;
        private final String fileName;
        private final Object userData;

        /**
         * There is one load per locale. Access is synchronized on this map.
         */
        private final Map<Locale, CompletableFuture<IVizBundle>> bundles;

        public BundleEntry(String _id, URL _location, UserConfig _userConfig, String _fileName, Object _userData) {
            id = _id;
            location = _location;
            userConfig = _userConfig;
            fileName = _fileName;
            userData = _userData;
            bundles = new HashMap<>();
        }

        public CompletableFuture<IVizBundle> load(Locale _lc) {
            CompletableFuture<IVizBundle> loader;

            boolean loaderFound = false;
            // Check and insert happen under one lock, so concurrent callers for the same locale
            // share a single future and only the first starts VizBundle.load.
            synchronized (bundles) {
                if (bundles.containsKey(_lc)) {
                    loader = bundles.get(_lc);
                    loaderFound = true;
                } else
                    bundles.put(_lc, loader = new CompletableFuture<IVizBundle>());
            }

            if (loaderFound) {
                // Later callers block here until the first load finishes. The exception is
                // swallowed because the returned future carries it.
                try {
                    loader.get();
                } catch (InterruptedException _ex) {
                    // The interrupt is kept for the caller to see.
                    Thread.currentThread().interrupt();
                } catch (ExecutionException _ex) {
                    // Ignore exception
                }
                return loader;
            }

            // If the load fails, the locale is removed before the future fails, so a later call
            // retries instead of reusing the failure. Callers already waiting still receive the
            // failure.
            VizBundle.load(id, location, userConfig, fileName, userData, _lc).handle((_bundle, _ex) -> {
                if (_ex == null)
                    return loader.complete(_bundle);
                synchronized (bundles) {
                    bundles.remove(_lc);
                }
                return loader.completeExceptionally(_ex);
            });

            return loader;
        }
    }

    /************************ CONSTRUCTORS/PUBLIC STATIC FUNCTIONS *************************/

    /**
     * Initializes a new VIPR object.
     */

    public static VIPR create() {
        return new VIPR();
    }

    /************************ ACCESSORS AND PUBLIC FUNCTION *******************************/

    /**
     * Registers a VizBundle location.
     * 
     *  @param _id   the unique identifier of the VizBundle. Two VizBundle locations cannot have the same Id.
     *  @param _location the URL location of the Visualization Bundle or manifest.
     */

    public void register(String _id, URL _location, UserConfig _userConfig, String _fileName, Object _userData) {
        // Null and empty ids are rejected before taking the lock.
        if (_id == null || _id.length() == 0) {
            throw new IllegalArgumentException(ERROR_BUNDLE_ID_NULL_OR_EMPTY);
        }
        synchronized (vizBundles) {
            // Duplicate ids are rejected. To replace a bundle, unregister it first.
            if (vizBundles.containsKey(_id)) {
                throw new IllegalArgumentException(ERROR_BUNDLE_ALREADY_REGISTERED);
            }

            vizBundles.put(_id, new BundleEntry(_id, _location, _userConfig, _fileName, _userData));
        }
    }

    public void register(String _id, URL _location) {
        register(_id, _location, null, null, null);
    }

    public boolean unregister(String _id) {
        if (_id == null || _id.length() == 0) {
            throw new IllegalArgumentException(ERROR_BUNDLE_ID_NULL_OR_EMPTY);
        }

        synchronized (vizBundles) {
            // This returns false if the id was unknown. Futures already handed out for this bundle
            // are unaffected.
            return vizBundles.remove(_id) != null;
        }
    }

    /**
     * Checks whether a vizBundle with the given Id is already registered with this
     * VIPR object.
     * 
     * @param _id the id of the vizBundle to verify.
     * 
     * @return true if a vizBundle with the given Id is already registered, false otherwise.
     */

    public boolean isRegistered(String _id) {
        synchronized (vizBundles) {
            // A null id just returns false, because HashMap allows null lookups.
            return vizBundles.containsKey(_id);
        }
    }

    /**
     * The Ids of the registered VizBundles.
     */

    public Set<String> bundleIds() {
        synchronized (vizBundles) {
            // A copy taken under the lock, so later register and unregister calls do not change it.
            return Collections.unmodifiableSet(new HashSet<>(vizBundles.keySet()));
        }
    }

    /**
     * Asynchronously loads the Visualization Bundle with the specified Id.
     */

    public CompletableFuture<IVizBundle> load(String _id) {
        // The default locale is read on every call, not fixed when the bundle is registered.
        return load(_id, Locale.getDefault());
    }

    /**
     * Asynchronously loads the Visualization Bundle with the specified Id for the given language/locale.
     */

    public CompletableFuture<IVizBundle> load(String _id, Locale _lc) {
        if (_id == null || _id.length() == 0) {
            throw new IllegalArgumentException(ERROR_BUNDLE_ID_NULL_OR_EMPTY);
        }

        BundleEntry entry;
        synchronized (vizBundles) {
            entry = vizBundles.get(_id);
        }

        if (entry == null) {
            // Unknown ids throw at once instead of returning a failed future.
            throw new IllegalArgumentException(ERROR_BUNDLE_ID_NOT_REGISTERED);
        }

        // A null locale falls back to the default locale.
        return entry.load(_lc != null ? _lc : Locale.getDefault());
    }

    /**
     * Loads a visualization service of the given Id/bundle into the specified
     *  render surface.
     */

    public CompletableFuture<IVizService> newViz(String _id, String _format, IRenderSurface _surface,
            IHostAPI _hostApi, Object _userData) {
        return newViz(_id, Locale.getDefault(), _format, _surface, _hostApi, _userData);
    }

    /**
     * Loads a visualization service Id/bundle into the specified render surface.
     */

    public CompletableFuture<IVizService> newViz(String _id, Locale _lc, String _format, IRenderSurface _surface,
            IHostAPI _hostApi, Object _userData) {
        // A bundle load failure passes through thenCompose to the returned future. The last two
        // arguments of create are always null here.
        return load(_id, _lc).thenCompose(_bundle -> _bundle.create(_format, _surface, _hostApi, _userData, null, null));
    }
}
