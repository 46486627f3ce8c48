/*
 * Tests that property values set by the host reach the service and that the host view reads back
 * values set through it, including colours built with the rendering service's colour helper.
 */
package com.ibm.vipr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.vipr.api.IColor;
import com.ibm.vipr.api.IVizService;
import com.ibm.vipr.property.IVizProperties;
import com.ibm.vipr.renderingservice.util.ColorUtil;

import org.junit.jupiter.api.Test;

class VizPropertiesTest {

    @Test
    void aHostSetIsClampedAndPushedToTheService() throws Exception {
        IVizService viz = VizJoinsTest.newViz();
        // Setting 500 reads back as 100 in three places: the host view, the service's setProperty
        // call and the properties the service got in its init parameters.
        viz.getProperties().set("size", 500);
        assertEquals(100, viz.getProperties().getNumber("size").getValue().intValue());
        assertTrue(TestService.last.calls.contains("set size=100"), TestService.last.calls.toString());
        assertEquals(100, ((Number) TestService.last.params.getProperties().getNumber("size").getValue()).intValue());
    }

    @Test
    void hostViewTakesServiceColoursAndAnswersNullForUnknownNames() throws Exception {
        IVizProperties properties = VizJoinsTest.newViz().getProperties();
        properties.set("background", ColorUtil.rgb(1, 2, 3));
        IColor color = properties.getColor("background").getValue();
        assertEquals(1, color.getRed());
        assertEquals(3, color.getBlue());
        // An undeclared property name answers null instead of throwing.
        assertNull(properties.get("unknown"));
    }
}
