/*
 * Tests the registry, bundle loading and NLS, viz creation failures, render queueing and timeouts,
 * and the traffic between service and host: encodings, capabilities, requests, notifications and
 * custom data. Most tests build a viz through VizJoinsTest's helpers and then reach the service
 * instance through TestService.last. RecordingHost keeps whatever the library sends to the host,
 * so a test can answer requests itself and check notifications. EmptyData is the smallest host
 * data set the library will accept.
 */
package com.ibm.vipr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.vipr.api.ICapability;
import com.ibm.vipr.api.IContEncoding;
import com.ibm.vipr.api.ICustomEncoding;
import com.ibm.vipr.api.IEncoding;
import com.ibm.vipr.api.IHostAPI;
import com.ibm.vipr.api.IPoint;
import com.ibm.vipr.api.IRenderMessage;
import com.ibm.vipr.api.IVizBundle;
import com.ibm.vipr.api.IVizService;
import com.ibm.vipr.api.IVizServiceNotification;
import com.ibm.vipr.api.IVizServiceRequest;
import com.ibm.vipr.data.DataItemType;
import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.data.IContDataItem;
import com.ibm.vipr.data.IContDomain;
import com.ibm.vipr.data.IDataItem;
import com.ibm.vipr.data.IDataPoint;
import com.ibm.vipr.data.IDataSet;
import com.ibm.vipr.data.IFormatter;
import com.ibm.vipr.data.IItemClass;
import com.ibm.vipr.data.ISlotMapping;
import com.ibm.vipr.data.IVIPRData;
import com.ibm.vipr.renderingservice.api.ICustomDataDecorated;
import com.ibm.vipr.renderingservice.api.IRSRequest;
import com.ibm.vipr.renderingservice.api.RSSeverity;
import com.ibm.vipr.renderingservice.util.Capability;
import com.ibm.vipr.renderingservice.util.CustomDataDecorated;
import com.ibm.vipr.renderingservice.util.CustomEncoding;
import com.ibm.vipr.renderingservice.util.RSContDomain;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VizServiceTest {

    /** A host that keeps what the service sends it. */
    static class RecordingHost implements IHostAPI {
        /**
         * Requests are kept in arrival order; tests answer them later through requests.get(i).
         */
        final List<IVizServiceRequest> requests = new ArrayList<>();
        final List<IVizServiceNotification> notifications = new ArrayList<>();
        final List<Object> customData = new ArrayList<>();

        public void request(IVizServiceRequest _req) {
            requests.add(_req);
        }

        public void notify(IVizServiceNotification _notification) {
            notifications.add(_notification);
        }

        /**
         * The name and then its entries go into one flat list, so one call with one entry yields
         * [name, entry].
         */
        public void setCustomData(String _name, List<ICustomDataDecorated> _data) {
            customData.add(_name);
            customData.addAll(_data);
        }
    }

    /** Host data: one data set whose one continuous data item is mapped to "value", with no points. */
    static class EmptyData implements IVIPRData, IDataSet, IContDataItem {
        /**
         * For data set index _index, returns a mapping that puts data item 0 into the slot named
         * "value" and answers null for every other slot.
         */
        static final ISlotMapping MAPPING = _index -> _slotRef -> _slotRef.name.equals("value") ? List.of(0) : null;
        /**
         * One object plays the data, the data set and its only data item, so every index returns
         * this same object.
         */
        public IDataSet getDataSetAt(int _index) { return this; }
        public int getDecorationsVersion() { return 0; }
        public int getDataItemCount() { return 1; }
        public IDataItem getDataItem(int _index) { return this; }
        /**
         * No points, so the mapped data set has zero rows.
         */
        public Iterable<IDataPoint> getDataPoints() { return List.of(); }
        public DataItemType getType() { return DataItemType.Cont; }
        public IItemClass getItemClass() { return null; }
        public IFormatter getFormatter(FormatKind _kind) { return null; }
        public IContDomain getDomain(ICapability _capability, String _aggrKey) { return null; }
        public boolean hasDecoration(String _key) { return false; }
        public Object getDecoration(String _key) { return null; }
    }

    @Test
    void registryKeepsUniqueIds() throws Exception {
        VIPR vipr = VizJoinsTest.register(null);
        assertTrue(vipr.isRegistered("test"));
        assertEquals(List.of("test"), new ArrayList<>(vipr.bundleIds()));
        // A second registration of an existing id and an empty id are both refused, and the check
        // happens at the call itself.
        assertThrows(IllegalArgumentException.class, () -> vipr.register("test", new URL("file:/other/")));
        assertThrows(IllegalArgumentException.class, () -> vipr.register("", new URL("file:/other/")));
        // An unknown id throws at once rather than returning a failed future.
        assertThrows(IllegalArgumentException.class, () -> vipr.load("unknown"));
        assertTrue(vipr.unregister("test"));
        // unregister reports whether something was removed: true the first time, false once the id
        // is gone.
        assertFalse(vipr.unregister("test"));
        assertFalse(vipr.isRegistered("test"));
    }

    @Test
    void aBundleLoadsOncePerLocaleAndAgainAfterAFailure(@TempDir Path _dir) throws Exception {
        VIPR vipr = VIPR.create();
        // Registering an empty folder succeeds; the folder is only read when the bundle loads,
        // which then fails.
        vipr.register("late", _dir.toUri().toURL());
        assertThrows(ExecutionException.class, () -> vipr.load("late", Locale.ENGLISH).get());

        Path source = Paths.get(VizServiceTest.class.getResource("/testbundle/").toURI());
        // Only these three files are copied, enough for a load that follows the failed one to
        // succeed, which shows the failure was not cached.
        for (String file : new String[] { "manifest.xml", "vizdef.xml", "nls/test.properties" }) {
            Files.createDirectories(_dir.resolve(file).getParent());
            Files.copy(source.resolve(file), _dir.resolve(file));
        }
        IVizBundle bundle = vipr.load("late", Locale.ENGLISH).get();
        // Loads are cached per id and locale: ENGLISH again gives the same bundle object, GERMAN
        // gives a new one.
        assertSame(bundle, vipr.load("late", Locale.ENGLISH).get());
        assertNotSame(bundle, vipr.load("late", Locale.GERMAN).get());
    }

    @Test
    void bundleNlsResolvesCaptionsAndOverridesMessages() throws Exception {
        IVizBundle bundle = VizJoinsTest.register(null).load("test").get();
        // The slot caption comes out resolved through the bundle's NLS rather than as a raw key.
        assertEquals("Test category", bundle.getVizDef().getSlot("category").caption);
        assertEquals("(empty)", bundle.getNls().get("virtual_item"));
        assertEquals("Data set", bundle.getNls().get("dataset_defaultName"));
        // The spacednls.xml variant of the bundle must resolve to the same caption.
        IVizBundle spaced = VizJoinsTest.register("spacednls.xml").load("test").get();
        assertEquals("Test category", spaced.getVizDef().getSlot("category").caption);
    }

    @Test
    void createChecksTheFormatAndTheServiceClass() throws Exception {
        assertEquals("svg", VizJoinsTest.newViz().getFormat());
        // get wraps the failure in ExecutionException, and the cause carries the
        // unsupported-format message.
        ExecutionException png = assertThrows(ExecutionException.class,
                () -> VizJoinsTest.register(null).newViz("test", "png", VizJoinsTest.SURFACE, null, null).get());
        assertEquals(VizBundle.ERROR_UNSUPPORTED_FORMAT, png.getCause().getMessage());
        // With join, the future's own CompletionException is rethrown unwrapped, so the error text
        // is the message of that exception and not of a cause.
        CompletionException wrong = assertThrows(CompletionException.class,
                () -> VizJoinsTest.register("wrongclass.xml").newViz("test", "svg", VizJoinsTest.SURFACE, null, null).join());
        assertEquals(VizBundle.ERROR_CREATING_CLASS, wrong.getMessage());
    }

    @Test
    void aRefusedVizdefFailsTheLoadAndALaterLoadRetries() throws Exception {
        VIPR vipr = VizJoinsTest.register("badvizdef.xml");
        // Two passes: the second load must fail the same way instead of reusing the first failure
        // or hanging; the 5 second timeout turns a hang into a test failure.
        for (int i = 0; i < 2; i++) {
            CompletionException ex = assertTimeoutPreemptively(Duration.ofSeconds(5),
                    () -> assertThrows(CompletionException.class, () -> vipr.load("test").join()));
            assertEquals(VizBundle.ERROR_INVALID_VIZDEF, ex.getMessage());
        }
    }

    @Test
    void rendersQueueSoOnlyTheNewestRuns() throws Exception {
        IVizService viz = VizJoinsTest.newViz();
        TestService service = TestService.last;
        // Held renders stay open until the test completes them, so later render calls have to
        // queue.
        service.holdRenders = true;
        List<IRenderMessage> progress = new ArrayList<>();
        CompletableFuture<IRenderMessage> first = viz.render(progress::add);
        CompletableFuture<IRenderMessage> second = viz.render();
        CompletableFuture<IRenderMessage> third = viz.render();
        // Three render calls but only one reached the service; the other two wait behind it.
        assertEquals(1, service.renders.size());
        service.renders.get(0).progress(0.5, null, null);
        // Progress from the service reaches the first call's callback with Pending status.
        assertEquals(RenderStatus.Pending, progress.get(0).getStatus());
        service.renders.get(0).complete();
        assertFalse(first.get().isObsolete());
        // Completing the first render starts one more service render, not two, so the two queued
        // calls share it.
        assertEquals(2, service.renders.size());
        service.renders.get(1).complete();
        // Of the two queued calls sharing that render, the older one is marked obsolete and the
        // newest one is not.
        assertTrue(second.get().isObsolete());
        assertFalse(third.get().isObsolete());
        // Only the first render sees a size change; after that the surface size is no longer new.
        assertTrue(service.invalidations.get(0).sizeChanged());
        assertFalse(service.invalidations.get(1).sizeChanged());

        viz.render();
        // Data set while render 2 is still running is reported to the next render, so invalidation
        // 3 has dataChanged.
        viz.setData(new EmptyData(), EmptyData.MAPPING);
        service.renders.get(2).complete();
        viz.render();
        assertTrue(service.invalidations.get(3).dataChanged());
        service.renders.get(3).complete();

        // holdRenders is still true, so this render is never completed and the 20 ms timeout fails
        // it with a RenderException whose operation has Timeout status.
        viz.setRenderTimeout(20);
        ExecutionException timeout = assertThrows(ExecutionException.class, () -> viz.render().get());
        assertEquals(RenderStatus.Timeout, ((RenderException) timeout.getCause()).operation.getStatus());
    }

    @Test
    void encodingsAndCapabilitiesReachTheHost() throws Exception {
        IVizService viz = VizJoinsTest.newViz();
        // Encodings and capabilities are set after the viz exists, so getEncodings and
        // getCapabilities must ask the service each time they are called.
        TestService.last.encodings = List.of(
                new com.ibm.vipr.renderingservice.util.ContEncoding("value", "color", "Value", null, null, new RSContDomain(0, 10), List.of()),
                new CustomEncoding("category", "shape", "Shapes", null, null, "payload"));
        TestService.last.capabilities = List.of(Capability.limit("category", 3));
        List<IEncoding> encodings = viz.getEncodings();
        // The service-side domain (0, 10) arrives on the host with a max of 10.0.
        assertEquals(10.0, ((IContEncoding) encodings.get(0)).getDomain().getMax());
        assertEquals("payload", ((ICustomEncoding) encodings.get(1)).getPayload());
        ICapability limit = viz.getCapabilities().get(0);
        assertEquals("category", limit.getSlot());
        // The limit capability puts its count in the attribute named "n".
        assertEquals(3, limit.getAttributes().get("n"));
    }

    @Test
    void requestsPassToTheHostAndAnswersBack() throws Exception {
        RecordingHost host = new RecordingHost();
        VizJoinsTest.newViz(host);
        List<Object> answers = new ArrayList<>();
        // Records data for a good answer and "error <message>" for an error, so the final list
        // shows every callback in order.
        IRSRequest.IHostResponseCallback callback = (_error, _data, _req) -> answers.add(_error != null ? "error " + _error : _data);

        IRSRequest done = TestService.last.host.request("lookup", 2, "q").exec(callback);
        assertEquals("lookup", host.requests.get(0).getName());
        // A reply and a complete each call the callback, adding "partial" and then "done".
        host.requests.get(0).reply("partial");
        host.requests.get(0).complete("done");
        assertTrue(done.isCompleted());

        IRSRequest failed = TestService.last.host.request("lookup", 2, "q").exec(callback);
        host.requests.get(1).fail("bad");
        assertTrue(failed.isFailed());

        IRSRequest aborted = TestService.last.host.request("lookup", 2, "q");
        // Aborting before exec still calls the callback with the abort message, and the request is
        // not sent, so the host still has two requests.
        aborted.abort("stop");
        aborted.exec(callback);
        assertEquals(2, host.requests.size());
        assertEquals(List.of("partial", "done", "error bad", "error stop"), answers);

        // The callback aborts on the first reply, which leaves the request aborted without a
        // complete from the host.
        IRSRequest stopped = TestService.last.host.request("lookup", 2, "q").exec((_error, _data, _req) -> _req.abort("enough"));
        host.requests.get(2).reply("partial");
        assertTrue(stopped.isAborted());
    }

    @Test
    void notificationsAndCustomDataReachTheHost() throws Exception {
        RecordingHost host = new RecordingHost();
        VizJoinsTest.newViz(host);
        TestService.last.host.warn("w1", "careful", null);
        CustomDataDecorated selected = new CustomDataDecorated("point", "7", "selection");
        TestService.last.host.setCustomData("selection", List.of(selected));
        // A warning from the service reaches the host with the numeric level of
        // RSSeverity.Warning.
        assertEquals(RSSeverity.Warning.value(), host.notifications.get(0).getLevel());
        assertEquals("careful", host.notifications.get(0).getMessage());
        assertEquals(List.of("selection", selected), host.customData);
    }

    @Test
    void coordinatesMapOneToOneAndHitTestingIsEmpty() throws Exception {
        IVizService viz = VizJoinsTest.newViz();
        // A round trip from client point (3,4) to vis coordinate and back gives (3,4) again, so
        // the two spaces map one to one.
        IPoint point = viz.getClientPoint(viz.getVisCoordinate(3, 4));
        assertEquals(3.0, point.getX());
        assertEquals(4.0, point.getY());
        assertNull(viz.getRegionAtPoint(VizJoinsTest.at(3, 4)));
        assertTrue(viz.getItemsAtPoint(VizJoinsTest.at(3, 4)).isEmpty());
    }

    @Test
    void destroyReachesTheService() throws Exception {
        VizJoinsTest.newViz().destroy().get();
        // destroy is the only entry, so creating the viz caused no property sets on the service.
        assertEquals(List.of("destroy"), TestService.last.calls);
    }
}
