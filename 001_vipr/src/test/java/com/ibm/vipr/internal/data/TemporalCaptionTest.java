/*
 * Tests that the default label formatter for temporal values prints milliseconds after the
 * seconds.
 */
package com.ibm.vipr.internal.data;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.vipr.renderingservice.data.RSFormatKind;

import java.util.Date;

import org.junit.jupiter.api.Test;

class TemporalCaptionTest {

    @Test
    void fractionsPrintAsMilliseconds() {
        TemporalAttributes time = new TemporalAttributes(false, false, false, true, true, true, true);
        // new Date(5) is 5 ms after the epoch, so the caption has to end with 0 seconds and three
        // millisecond digits, 005.
        String caption = FormatterUtil.createDefaultTemporalFormatter(RSFormatKind.Label, time).format(new Date(5));
        assertTrue(caption.endsWith(":00.005"), caption);
    }
}
