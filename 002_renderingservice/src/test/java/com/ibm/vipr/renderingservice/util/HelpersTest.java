/*
 * Tests the rendering service helpers for colours, fonts, lengths, number parsing and message
 * formatting. One test loads ColorUtil in a fresh class loader and calls it through reflection, to
 * check the named colour lookup on a class no earlier code has used.
 */
package com.ibm.vipr.renderingservice.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.vipr.renderingservice.api.IRSColor;
import com.ibm.vipr.renderingservice.property.Font;
import com.ibm.vipr.renderingservice.property.FontWeight;
import com.ibm.vipr.renderingservice.property.Length;
import com.ibm.vipr.renderingservice.property.LengthUnit;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.junit.jupiter.api.Test;

class HelpersTest {

	@Test
	void coloursFontsLengthsNumbersAndMessages() {
		IRSColor orange = ColorUtil.fromString("rgb(255, 128, 0)");
		assertEquals("#ff8000", ColorUtil.toHexRGB(orange));
		// Halfway from rgb(255,128,0) to black gives 127.5, 64, 0; the expected #804000 means
		// 127.5 rounds up to 128, which is 80 in hex.
		assertEquals("#804000", ColorUtil.toHexRGB(ColorUtil.interpolate(orange, ColorUtil.fromString("black"), 0.5)));
		Font font = Font.parse("font-family: Arial, serif; font-size: 12pt; font-weight: bold");
		assertEquals(List.of("Arial", "serif"), font.family);
		// 12pt is 16px at 4/3 px per pt; the base size 10 does not enter for an absolute unit.
		assertEquals(16.0, font.sizePx(10), 1e-9);
		assertEquals(FontWeight.parse("bold"), font.weight);
		assertEquals(LengthUnit.Percentage, Length.parse("50%").unit);
		// The comma is read as a digit group separator, so "1,000.5" parses to 1000.5.
		assertEquals(1000.5, NumberUtil.parseNumber("1,000.5", null).doubleValue());
		// Doubled braces escape a placeholder, leaving the literal {0}, while the single {0} takes
		// the argument 3.
		assertEquals("{0} of 3", StringUtil.format("{{0}} of {0}", 3));
	}

	@Test
	void namedColoursAreFoundOnTheFirstCall() throws Exception {
		// A fresh class loader, so no earlier use of the class has filled its names.
		URL classes = ColorUtil.class.getProtectionDomain().getCodeSource().getLocation();
		// A null parent means the loader sees only this code location and the platform classes, so
		// ColorUtil loads again with fresh static state; reflection is needed because its types
		// differ from the ones the test was compiled against.
		try (URLClassLoader fresh = new URLClassLoader(new URL[] { classes }, null)) {
			Class<?> util = fresh.loadClass(ColorUtil.class.getName());
			Class<?> color = fresh.loadClass(IRSColor.class.getName());
			Object red = util.getMethod("rgb", int.class, int.class, int.class).invoke(null, 255, 0, 0);
			// getName and toNamedColor must both find "red" on the first calls in the fresh class.
			assertEquals("red", util.getMethod("getName", color).invoke(null, red));
			assertEquals("red", util.getMethod("toNamedColor", color).invoke(null, red));
		}
	}

	@Test
	void lengthDigitGroupsMayBeSeparatedByASpace() {
		// A space between digit groups is read like a group separator, so "1 000px" has the value
		// 1000.
		assertEquals(1000.0, Length.parse("1 000px").value);
	}
}
