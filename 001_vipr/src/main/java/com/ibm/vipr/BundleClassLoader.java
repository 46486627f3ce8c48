package com.ibm.vipr;

import com.ibm.vipr.internal.manifest.ServiceDescription;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * Loads classes from services in a Viz Bundle.
 */
public class BundleClassLoader {

    public static final String ERROR_LOADING_CLASS = "Could not load rendering service class";
    public static boolean LoadFromClassPath = false;

    /**
     * Futures are cached per service description, and failures are cached as well, so a
     * description that failed once keeps returning the same failed future.
     */
    private final Map<Object, CompletableFuture<Class<?>>> classLoaders = new HashMap<>();
    private final List<URLClassLoader> urlLoaders = new ArrayList<>();

    private final URL location;

    public URL getLocation() { return location; }

    public BundleClassLoader(URL _location) {
        location = _location;
    }

    /**
     * Loads the class for the given service description.
     * 
     *  @param _desc   the service description containing classpath and other information.
     * 
     *  @return the CompletableFuture that will asynchronously complete with the loaded class, or exceptionally if loading fails.
     */

    public synchronized CompletableFuture<Class<?>> loadClass(ServiceDescription _desc) {
        // The method is synchronized, so this check and the put below are atomic and each
        // description is loaded at most once per instance.
        if (classLoaders.containsKey(_desc)) {
            return classLoaders.get(_desc);
        }

        var loader = new CompletableFuture<Class<?>>();

        try {
            // The path is split at the first slash only. For example "charts/com/x/Foo" gives jar
            // "charts" and class path "com/x/Foo", and "/com/x/Foo" gives an empty jar name.
            var splitPath = _desc.getClassPath().split("/", 2);

            // split path into jar file name and class name.
            String jarName = splitPath[0];
            // "charts" becomes "charts.jar". An empty name is left empty because it selects
            // class-path loading below.
            if (!jarName.isEmpty() && !jarName.endsWith(".jar")) {
                jarName = jarName + ".jar";
            }
            // Slashes become dots, so "com/x/Foo" becomes the binary name "com.x.Foo".
            String className = splitPath[1].replaceAll("/", ".");

            // getClassLoader returns null for classes from the bootstrap loader, so the system
            // loader is used instead.
            ClassLoader classLoader = this.getClass().getClassLoader() != null ? this.getClass().getClassLoader() : ClassLoader.getSystemClassLoader();

            if (jarName.isEmpty() || LoadFromClassPath) {
                // nothing to do, load from this class's loader (classpath)
                loader.complete(classLoader.loadClass(className));
            } else {
                // create URL from the jar name and location.
                URL[] urls = new URL[1];
                // The jar name is resolved against the bundle location as a relative URL. If the
                // location ends in a slash the jar is inside that directory; otherwise it replaces
                // the last path segment.
                urls[0] = new URL(location, jarName);

                // create class loader.
                URLClassLoader urlClassLoader = URLClassLoader.newInstance(urls, classLoader);
                // The loader is kept so that finalize can close it.
                this.urlLoaders.add(urlClassLoader);

                // load the class from the service class loader.
                Class<?> bundleClass = urlClassLoader.loadClass(className);
                loader.complete(bundleClass);
            }
        } catch (IOException | ClassNotFoundException | IndexOutOfBoundsException ex) {
            // The cause is wrapped so callers see one shared message with the underlying exception
            // attached.
            loader.completeExceptionally(new CompletionException(ERROR_LOADING_CLASS, ex));
        }

        classLoaders.put(_desc, loader);
        return loader;
    }

    /**
     * Release all class loaders.
     */

    @Override
    public void finalize() {
        for (URLClassLoader loader: urlLoaders) {
            try {
                // Close failures are ignored so the remaining loaders still get closed.
                loader.close();
            } catch (Exception e) {} // ignore
        }
    }
}
