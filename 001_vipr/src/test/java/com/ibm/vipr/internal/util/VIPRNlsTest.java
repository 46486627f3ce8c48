/*
 * Tests that the English library messages have every key the library reads, and that each can be
 * reached both directly and through a $nls. reference.
 */
package com.ibm.vipr.internal.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.vipr.renderingservice.util.StringUtil;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class VIPRNlsTest {

    @Test
    void messagesResolveEveryKeyTheLibraryReads() {
        VIPRNls nls = VIPRNls.create(Locale.ENGLISH);
        for (String key : new String[] { "dataset_defaultName", "virtual_item", "virtual_value", "duplicate_truncation",
                "data_truncation", "tuple_truncation", "datapoint_truncation" }) {
            assertTrue(nls.has(key), key);
            // A "$nls." prefix followed by a key resolves to the same text as get.
            assertEquals(nls.get(key), nls.resolve("$nls." + key));
        }
        // The tuple_truncation message has to use all three arguments, the slot caption and both
        // counts.
        String msg = StringUtil.format(nls.get("tuple_truncation"), "Category", 3, 7);
        assertTrue(msg.contains("Category") && msg.contains("3") && msg.contains("7"), msg);
    }
}
