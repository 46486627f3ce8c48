package com.ibm.vipr.internal.util;

import com.ibm.json.java.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

/**
 * A simple class for loading resources relative to to some location.
 */
public class ResourceLoader {
    /**
     * The platform line separator is used to rejoin lines in loadText, so the text's line endings
     * follow the JVM, not the resource.
     */
    private static final String EOL = System.getProperty("line.separator");
    private final URL m_location;

    /**
     * Constructs a resource loader operating at a specified base URL.
     *
     * @param _location base URL for this resource loader
     */
    public ResourceLoader(URL _location) {
        m_location = _location;
    }

    /**
     * Load some JSON, deserialize it and return the resulting object
     *
     * @param _path a URL path operating on the base URL specified in this object
     *
     * @return a Future that will return one of the following types:
     *      JSONObject, JSONArray, String, Integer, Long, Double, Boolean or NULL
     */
    public CompletableFuture<Object> loadJSON(String _path) {
        return loadStream(_path).thenApply((_stream) -> {
            // The stream is closed here whether parsing succeeds or fails, so callers of loadJSON
            // never see it.
            try (InputStream inStream = (InputStream)_stream) {
                return JSON.parse(inStream);
            } catch (IOException e) {
                throw new CompletionException(String.format(
                        "Error parsing JSON resource\"%s\"", _path), e);
            } catch (Throwable t) {
                throw new CompletionException(String.format("Unexpected error " +
                        "while loading resource from \"%s\"", _path), t);
            }
        });
    }

    /**
     * Load a resource from the specified path and return an input stream for it.
     *
     * Remember to close the input stream when you're done with it.
     *
     * @param _path URL path operating on the base URL specified in this object
     *
     * @return a CompletableFuture with an InputStream for the specified resource
     */
    public CompletableFuture<Object> loadStream(String _path) {
        CompletableFuture<Object> future = new CompletableFuture<Object>();

        URL url;
        try {
            // _path is resolved against m_location by java.net.URL rules. An absolute URL in _path
            // replaces the base.
            url = new URL(m_location, _path);
        } catch (MalformedURLException e) {
            // Failures are reported only through the returned future. This method does not throw
            // them.
            future.completeExceptionally(new ResourceLoaderException(
                    "Can't get a URL from \"%s\"", e, _path));
            return future;
        }

        try {
            // The connection is opened on the caller's thread, so the returned future is already
            // complete when handed back.
            URLConnection conn = url.openConnection();
            conn.connect();
            // The caller owns this stream and must close it. loadJSON and loadText close it
            // themselves.
            future.complete(conn.getInputStream());
            return future;
        } catch (IOException e) {
            future.completeExceptionally(new ResourceLoaderException(
                    "Can't read JSON from URL %s", e, url));
            return future;
        } catch (Throwable t) {
            future.completeExceptionally(new CompletionException(String.format(
                    "Unexpected error while loading resource from \"%s\"", _path), t));
            return future;
        }
    }

    /**
     * Load the text of a resource as a string.
     *
     * @param _path URL path operating on the base URL specified in this object
     *
     * @return a CompletableFuture with a the text of the specified resource
     */
    public CompletableFuture<Object> loadText(String _path) {
        return loadStream(_path).thenApply((_inStream) -> {
            // The bytes are decoded with the platform default charset, because the reader is given
            // none.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    (InputStream)_inStream))) {
                StringBuilder sb = new StringBuilder();
                boolean first = true;
                String line;
                // readLine strips every line terminator. Lines are rejoined with EOL and no
                // trailing separator, so "a\r\nb\n" becomes "a" + EOL + "b".
                while ((line = reader.readLine()) != null) {
                    if (first) {
                        first = false;
                    } else {
                        sb.append(EOL);
                    }
                    sb.append(line);
                }

                return sb.toString();
            } catch (IOException e) {
                throw new CompletionException(String.format(
                        "Error reading resource \"%s\"", _path), e);
            } catch (Throwable t) {
                throw new CompletionException(String.format("Unexpected error " +
                        "while loading resource from \"%s\"", _path), t);
            }
        });
    }

}
