/*
 * Tests that a viz forwards interactivity to its service, passes bundle dependencies to it through
 * the environment and loads files from the bundle's resources. The static helpers are shared with
 * the other test classes: register puts a bundle with the id "test" from the /testbundle/ class
 * path folder into a new registry, and newViz creates an svg viz from it on a fixed 200 by 100
 * surface, blocking until creation finishes.
 */
package com.ibm.vipr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.vipr.api.ICoordinate;
import com.ibm.vipr.api.IHostAPI;
import com.ibm.vipr.api.IInteractivity;
import com.ibm.vipr.api.IVizBundle;
import com.ibm.vipr.api.IVizService;
import com.ibm.vipr.api.ResourceType;
import com.ibm.vipr.renderingservice.api.IRenderSurface;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.junit.jupiter.api.Test;

class VizJoinsTest {

    /**
     * The surface object is the plain string "surface", which the service receives as the
     * interactivity target.
     */
    static final IRenderSurface SURFACE = new IRenderSurface() {
        public int getWidth() { return 200; }
        public int getHeight() { return 100; }
        public Object getSurface() { return "surface"; }
    };

    /**
     * _fileName is passed through to register; null keeps the default, while other tests pass
     * names such as missing.xml or wrongclass.xml to pick a different bundle file.
     */
    static VIPR register(String _fileName) {
        VIPR vipr = VIPR.create();
        vipr.register("test", VizJoinsTest.class.getResource("/testbundle/"), null, _fileName, null);
        return vipr;
    }

    static IVizService newViz() throws Exception {
        return newViz(null);
    }

    static IVizService newViz(IHostAPI _host) throws Exception {
        // get blocks until creation finishes, so a creation failure reaches the caller as an
        // ExecutionException.
        return register(null).newViz("test", "svg", SURFACE, _host, null).get();
    }

    static ICoordinate at(double _x, double _y) {
        return new ICoordinate() {
            public double getX() { return _x; }
            public double getY() { return _y; }
        };
    }

    @Test
    void interactivityReachesTheServices() throws Exception {
        IInteractivity interactivity = newViz().getInteractivity();
        interactivity.startInteractivity(at(1, 2));
        // The service is told the previous point as well; for the first translate that is the
        // start point (1,2).
        interactivity.translate(at(4, 6));
        // The integer factor 2 reaches the service as a Number that prints as 2.0.
        interactivity.zoom(at(4, 6), 2);
        interactivity.cancelInteractivity(at(5, 6));
        // end is still forwarded after cancel, so cancel does not close the session for later
        // calls.
        interactivity.endInteractivity(at(4, 6));
        assertEquals(List.of("start (1.0,2.0) on surface", "translate (4.0,6.0) from (1.0,2.0)", "zoom (4.0,6.0) by 2.0",
                "cancel (5.0,6.0)", "end (4.0,6.0)"), TestService.last.calls);
        // State is kept by the service, so this is a round trip through TestService's state field.
        interactivity.setState("panned");
        assertEquals("panned", interactivity.getState());
    }

    @Test
    void dependenciesArriveInTheEnvironmentAndAMissingOneFailsCreation() throws Exception {
        newViz();
        Map<String, Object> environment = TestService.last.environment;
        assertEquals("T", ((Map<?, ?>) environment.get("config")).get("title"));
        // The text dependency comes back as its lines joined by the platform line separator, with
        // no trailing separator.
        assertEquals("first" + System.lineSeparator() + "second", environment.get("notes"));

        VIPR vipr = register("missing.xml");
        // register succeeds with missing.xml; the failure appears only when the viz is created,
        // wrapped by get.
        assertThrows(ExecutionException.class, () -> vipr.newViz("test", "svg", SURFACE, null, null).get());
    }

    @Test
    void resourcesLoadFromTheBundlesResourcesFolder() throws Exception {
        IVizBundle bundle = register(null).load("test").get();
        // Whole JSON numbers come back as Integer, which is why they equal List.of(1, 2).
        assertEquals(List.of(1, 2), ((Map<?, ?>) bundle.loadResource("a.json", ResourceType.Json).get()).get("list"));
        assertEquals("first" + System.lineSeparator() + "second", bundle.loadResource("b.txt", ResourceType.Text).get());
        // A Raw resource is an open InputStream that the caller must close, hence the
        // try-with-resources.
        try (InputStream raw = (InputStream) bundle.loadResource("c.bin", ResourceType.Raw).get()) {
            assertEquals("raw", new String(raw.readAllBytes()));
        }
    }
}
