/*
 * Tests that ResourceLoader reads JSON and text files under a base URL and reports a missing file
 * through its future.
 */
package com.ibm.vipr.internal.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourceLoaderTest {

    @TempDir
    Path dir;

    @Test
    void loadsJsonTextAndFailsOnMissingFile() throws Exception {
        // 2.5 should come back as a Double and the list entries as Integers, to match the equality
        // checks below.
        Files.writeString(dir.resolve("a.json"), "{\"n\": 2.5, \"s\": \"x\", \"list\": [1, 2]}");
        Files.writeString(dir.resolve("a.txt"), "one\ntwo\n");
        ResourceLoader loader = new ResourceLoader(dir.toUri().toURL());

        Map<?, ?> json = (Map<?, ?>) loader.loadJSON("a.json").get();
        assertEquals(2.5, json.get("n"));
        assertEquals("x", json.get("s"));
        assertEquals(List.of(1, 2), json.get("list"));
        // The trailing newline is dropped and lines are joined with the platform separator.
        assertEquals("one" + System.lineSeparator() + "two", loader.loadText("a.txt").get());
        // A missing file does not throw at the call; the returned future fails and get wraps that
        // in ExecutionException.
        assertThrows(ExecutionException.class, () -> loader.loadJSON("missing.json").get());
    }
}
