/*
 * A runnable host that shows the whole flow: it reads CSV rows, registers the bar chart bundle,
 * creates an svg viz on a 640 by 400 surface, maps the first two columns to the category and value
 * slots and renders. It prints the rendered image and its image map, the encodings and the
 * capabilities, then changes barWidth, renders and prints again, and destroys the viz. The nested
 * Host answers the service's requests and prints what the service sends it. Each asynchronous step
 * is awaited with get before the next one starts.
 */
package example;

import com.ibm.vipr.VIPR;
import com.ibm.vipr.api.ICapability;
import com.ibm.vipr.api.ICatEncoding;
import com.ibm.vipr.api.ICatEncodingEntry;
import com.ibm.vipr.api.IEncoding;
import com.ibm.vipr.api.IHostAPI;
import com.ibm.vipr.api.IImageMapEntry;
import com.ibm.vipr.api.IPoint;
import com.ibm.vipr.api.IVisualizationImage;
import com.ibm.vipr.api.IVizService;
import com.ibm.vipr.api.IVizServiceNotification;
import com.ibm.vipr.api.IVizServiceRequest;
import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.data.ValueType;
import com.ibm.vipr.info.IDatumInfo;
import com.ibm.vipr.info.IInfo;
import com.ibm.vipr.info.IValueInfo;
import com.ibm.vipr.renderingservice.api.ICustomDataDecorated;
import com.ibm.vipr.renderingservice.api.IRenderSurface;
import com.ibm.vipr.truncation.Truncation;
import com.ibm.vipr.truncation.TruncationInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * The example host: registers the bar chart bundle, creates a viz, hands it a CSV's rows and prints
 * what the service renders.
 *
 * Usage: java -jar example/target/vipr-example.jar [rows.csv]
 * The bundle folder is read from -Dvipr.bundle (default stubs/renderer/target/bundle).
 */
public class ExampleHost {

	/**
	 * The same id is used to register the bundle and to create the viz from it, so both must stay
	 * equal.
	 */
	public static final String BUNDLE_ID = "barchart";

	/** A host that prints each notification and completes each request with its payload. */
	public static class Host implements IHostAPI {
		@Override
		public void request(IVizServiceRequest _req) {
			System.out.println("request " + _req.getName() + ": " + _req.getPayload());
			// Each request is completed at once with its own payload echoed back, and no request
			// is failed.
			_req.complete(_req.getPayload());
		}

		@Override
		public void notify(IVizServiceNotification _notification) {
			System.out.println("notification [" + _notification.getLevel() + "] " + _notification.getId() + ": " + _notification.getMessage());
			// Truncation notifications carry a TruncationInfo payload, and each truncation's
			// message is printed under the notification.
			if (_notification.getPayload() instanceof TruncationInfo) {
				for (Truncation truncation : ((TruncationInfo) _notification.getPayload()).truncations) {
					System.out.println("  " + truncation.message);
				}
			}
		}

		@Override
		public void setCustomData(String _name, List<ICustomDataDecorated> _data) {
			// Only the entry count is printed, not the entries.
			System.out.println("custom data " + _name + ": " + _data.size() + " entries");
		}
	}

	public static IRenderSurface surface(int _width, int _height) {
		return new IRenderSurface() {
			@Override
			public int getWidth() {
				return _width;
			}

			@Override
			public int getHeight() {
				return _height;
			}

			@Override
			public Object getSurface() {
				// The surface object is the surface itself; this host only prints image data and
				// does not draw onto it.
				return this;
			}
		};
	}

	public static URL bundleLocation() throws Exception {
		// A relative default, resolved against the working directory, so run the example from the
		// project root or set vipr.bundle.
		return Paths.get(System.getProperty("vipr.bundle", "stubs/renderer/target/bundle")).toUri().toURL();
	}

	public static void main(String[] _args) throws Exception {
		TableData data;
		// Reads the CSV at the path given as first argument, otherwise the sample.csv resource on
		// the class path.
		try (BufferedReader reader = _args.length > 0 ? Files.newBufferedReader(Paths.get(_args[0]))
				: new BufferedReader(new InputStreamReader(ExampleHost.class.getResourceAsStream("/sample.csv")))) {
			data = TableData.fromCsv(reader);
		}

		VIPR vipr = VIPR.create();
		vipr.register(BUNDLE_ID, bundleLocation());
		// Blocks until the bundle has loaded and the service has finished initialising.
		IVizService viz = vipr.newViz(BUNDLE_ID, "svg", surface(640, 400), new Host(), null).get();

		// Column 0 goes to the category slot and column 1 to the value slot.
		viz.setData(data, TableData.mapping(Map.of("category", List.of(0), "value", List.of(1))));
		// get waits for the render, and its data is cast to IVisualizationImage to print it.
		print((IVisualizationImage) viz.render().get().getData());

		System.out.println("encodings:");
		for (IEncoding encoding : viz.getEncodings()) {
			System.out.println("  " + encoding.getType() + " " + encoding.getSlot() + " (" + encoding.getCaption() + ")");
			if (encoding instanceof ICatEncoding) {
				for (ICatEncodingEntry entry : ((ICatEncoding) encoding).getEntries()) {
					System.out.println("    " + entry.getCaption() + " " + entry.getColor());
				}
			}
		}
		System.out.println("capabilities:");
		for (ICapability capability : viz.getCapabilities()) {
			System.out.println("  " + capability.getName() + " on " + capability.getSlot() + " " + capability.getAttributes());
		}

		// The old value is read before the set, so the output shows the change.
		System.out.println("set barWidth from " + viz.getProperties().getNumber("barWidth").getValue() + " to 20");
		viz.getProperties().set("barWidth", 20);
		// The second render picks up the new barWidth.
		print((IVisualizationImage) viz.render().get().getData());
		// Waits for destroy to finish before main returns.
		viz.destroy().get();
	}

	private static void print(IVisualizationImage _image) {
		System.out.println(_image.getImageData());
		System.out.println("image map:");
		for (IImageMapEntry entry : _image.getImageMap()) {
			StringBuilder line = new StringBuilder("  " + entry.getType());
			for (IInfo info : entry.getData()) {
				// A missing value is printed as (missing); any other info is read as IDatumInfo
				// for its label caption.
				boolean missing = info instanceof IValueInfo && ((IValueInfo) info).getValueInfoType() == ValueType.Missing;
				line.append(" ").append(missing ? "(missing)" : ((IDatumInfo) info).getCaption(FormatKind.Label));
			}
			// The entry's points are appended after its captions, each as (x,y).
			for (IPoint point : entry.getPoints()) {
				line.append(" (").append(point.getX()).append(",").append(point.getY()).append(")");
			}
			System.out.println(line);
		}
	}
}
