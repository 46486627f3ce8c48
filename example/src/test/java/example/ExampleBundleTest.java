/*
 * Before each test a VIPR instance is created and the example bundle registered under
 * ExampleHost.BUNDLE_ID, with the vipr.bundle system property pointing at the built renderer
 * bundle. The tests cover loading the manifest, texts and vizdef; creating a viz whose service
 * class comes from the bundle's jar; rendering two rows to SVG with an image map leading back to
 * the data; and truncating data to the service's category limit while telling the host.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.vipr.VIPR;
import com.ibm.vipr.api.IColor;
import com.ibm.vipr.api.ICatEncoding;
import com.ibm.vipr.api.IImageMapEntry;
import com.ibm.vipr.api.IVisualizationImage;
import com.ibm.vipr.api.IVizBundle;
import com.ibm.vipr.api.IVizService;
import com.ibm.vipr.api.IVizServiceNotification;
import com.ibm.vipr.data.DataItemType;
import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.info.ITupleInfo;
import com.ibm.vipr.info.IValueInfo;
import com.ibm.vipr.truncation.TruncationInfo;
import com.ibm.vipr.vizdef.PalettePropertyDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExampleBundleTest {

	VIPR vipr;

	@BeforeEach
	void register() throws Exception {
		// A relative path, so where the bundle is looked up depends on the JVM's working
		// directory.
		System.setProperty("vipr.bundle", "../stubs/renderer/target/bundle");
		vipr = VIPR.create();
		vipr.register(ExampleHost.BUNDLE_ID, ExampleHost.bundleLocation());
	}

	@Test
	void bundleLoadsManifestNlsAndVizDef() throws Exception {
		IVizBundle bundle = vipr.load(ExampleHost.BUNDLE_ID, Locale.ENGLISH).get();
		assertEquals("Bar chart (stand-in)", bundle.getManifest().getName());
		assertEquals("Category", bundle.getVizDef().getSlot("category").caption);
		// The colors palette property is bound to the category slot, which the renderer uses to
		// colour each bar by its tuple.
		assertEquals("category", ((PalettePropertyDef) bundle.getVizDef().getProperty("colors")).slot.name);
	}

	@Test
	void vizIsCreatedWithItsClassFromTheJar() throws Exception {
		// The class is absent from the test class path, so the service that newViz creates can
		// only have been loaded from the bundle's jar.
		assertThrows(ClassNotFoundException.class, () -> Class.forName("stubs.barchart.BarChartService"));
		IVizService viz = vipr.newViz(ExampleHost.BUNDLE_ID, "svg", ExampleHost.surface(400, 300), new ExampleHost.Host(), null).get();
		assertEquals("limit", viz.getCapabilities().get(0).getName());
	}

	@Test
	void renderDrawsOneBarPerRowLeadingBackToIt() throws Exception {
		IVizService viz = vipr.newViz(ExampleHost.BUNDLE_ID, "svg", ExampleHost.surface(400, 300), new ExampleHost.Host(), null).get();
		TableData data = new TableData(List.of("c", "v"), List.of(DataItemType.Cat, DataItemType.Cont),
				List.of(new Object[] { "a", 10.0 }, new Object[] { "b", 5.0 }));
		viz.setData(data, TableData.mapping(Map.of("category", List.of(0), "value", List.of(1))));
		IVisualizationImage image = (IVisualizationImage) viz.render().get().getData();

		List<IImageMapEntry> bars = image.getImageMap();
		assertEquals(2, bars.size());
		// The renderer lists corners top-left, top-right, bottom-right, bottom-left, so point 2's
		// y minus point 0's y is the bar height.
		double heightA = bars.get(0).getPoints().get(2).getY() - bars.get(0).getPoints().get(0).getY();
		double heightB = bars.get(1).getPoints().get(2).getY() - bars.get(1).getPoints().get(0).getY();
		// Heights scale with the value over the largest absolute value in the domain: 5 against 10
		// gives 0.5.
		assertEquals(0.5, heightB / heightA, 1e-9);
		// Each entry's data holds the tuple, then the value, so the second bar leads back to row
		// "b" and its 5.0.
		assertEquals("b", ((ITupleInfo) bars.get(1).getData().get(0)).getCaption(FormatKind.Label));
		assertEquals(5.0, ((IValueInfo) bars.get(1).getData().get(1)).getValue());

		String svg = (String) image.getImageData();
		List<IColor> colors = ((ICatEncoding) viz.getEncodings().get(0)).getEntries().stream().map(e -> e.getColor()).toList();
		assertNotEquals(colors.get(0).toString(), colors.get(1).toString());
		// Each encoding colour must appear as a fill attribute after the previous one. Starting at
		// -1 makes a colour missing from the SVG fail, since indexOf then gives -1, which is not
		// greater than -1.
		int previous = -1;
		for (IColor color : colors) {
			int at = svg.indexOf("fill=\"rgb(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")\"");
			assertTrue(at > previous, color.toString());
			previous = at;
		}
	}

	@Test
	void setDataTruncatesToTheServicesLimitAndTellsTheHost() throws Exception {
		List<String> notices = new ArrayList<>();
		ExampleHost.Host host = new ExampleHost.Host() {
			@Override
			public void notify(IVizServiceNotification _notification) {
				notices.add(((TruncationInfo) _notification.getPayload()).truncations.get(0).message);
			}
		};
		IVizService viz = vipr.newViz(ExampleHost.BUNDLE_ID, "svg", ExampleHost.surface(400, 300), host, null).get();
		List<Object[]> rows = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			// Ten distinct categories, two more than the renderer's category limit of 8.
			rows.add(new Object[] { "c" + i, (double) i });
		}
		viz.setData(new TableData(List.of("c", "v"), List.of(DataItemType.Cat, DataItemType.Cont), rows),
				TableData.mapping(Map.of("category", List.of(0), "value", List.of(1))));
		// setData applies the limit before rendering, so 8 bars are drawn and the host receives a
		// single truncation message.
		assertEquals(8, ((IVisualizationImage) viz.render().get().getData()).getImageMap().size());
		assertEquals(List.of("Only 8 of the 10 items of Category are shown."), notices);
	}
}
