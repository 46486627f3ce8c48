/*
 * STAND-IN RENDERER: a plain rendering service that draws the bundle's data as an SVG bar chart.
 * It stands in for the outside renderers that the library loads from a bundle's jar; it is not
 * one of them.
 */
package stubs.barchart;

import com.ibm.vipr.renderingservice.api.IInteractivity;
import com.ibm.vipr.renderingservice.api.IRSCapability;
import com.ibm.vipr.renderingservice.api.IRSColor;
import com.ibm.vipr.renderingservice.api.IRSEncoding;
import com.ibm.vipr.renderingservice.api.IRSHostAPI;
import com.ibm.vipr.renderingservice.api.IRSImageMapEntry;
import com.ibm.vipr.renderingservice.api.IRSInitializationParameters;
import com.ibm.vipr.renderingservice.api.IRSPoint;
import com.ibm.vipr.renderingservice.api.IRSRenderInvalidation;
import com.ibm.vipr.renderingservice.api.IRSRenderNotification;
import com.ibm.vipr.renderingservice.api.IRSVisualizationImage;
import com.ibm.vipr.renderingservice.api.IRenderingService;
import com.ibm.vipr.renderingservice.data.IRSContDomain;
import com.ibm.vipr.renderingservice.data.IRSDataNode;
import com.ibm.vipr.renderingservice.data.IRSDataPoint;
import com.ibm.vipr.renderingservice.data.IRSDataSet;
import com.ibm.vipr.renderingservice.data.IRSTuple;
import com.ibm.vipr.renderingservice.data.IRSValue;
import com.ibm.vipr.renderingservice.data.IRenderingServiceData;
import com.ibm.vipr.renderingservice.data.RSFormatKind;
import com.ibm.vipr.renderingservice.property.IRSProperties;
import com.ibm.vipr.renderingservice.property.IRSPropertyApi;
import com.ibm.vipr.renderingservice.util.Capability;
import com.ibm.vipr.renderingservice.util.CatEncoding;
import com.ibm.vipr.renderingservice.util.ColorUtil;
import com.ibm.vipr.renderingservice.util.ImageMapEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarChartService implements IRenderingService {

	public static final String CATEGORY = "category";
	public static final String VALUE = "value";
	public static final String PALETTE = "colors";
	public static final int CATEGORY_LIMIT = 8;

	private IRSInitializationParameters params;
	private Map<String, Object> environment;
	private IRenderingServiceData data;
	private final Map<String, Object> values = new HashMap<>();
	private final PanZoom interactivity = new PanZoom();

	@Override
	public void init(IRSInitializationParameters _params, IRSHostAPI _hostApi, Map<String, Object> _environment,
			IInitCompleteCallback _complete, IInitFailedCallback _failed) {
		params = _params;
		environment = _environment;
		_complete.call();
	}

	@Override
	public void destroy() {
		data = null;
	}

	@Override
	public void setData(IRenderingServiceData _data) {
		data = _data;
	}

	@Override
	public void setProperty(String _name, Object _value) {
		values.put(_name, _value);
	}

	@Override
	public IRSPropertyApi getPropertyApi() {
		return null;
	}

	/**
	 * The value handed in by setProperty, or else the property's own.
	 */
	private Object value(String _name) {
		return values.containsKey(_name) ? values.get(_name) : params.getProperties().get(_name).getValue();
	}

	@Override
	public void render(String _format, IRSRenderInvalidation _invalidation, IRSRenderNotification _notification) {
		int width = params.getRenderSurface().getWidth();
		int height = params.getRenderSurface().getHeight();
		Map<?, ?> style = (Map<?, ?>) environment.get("style");
		int margin = style != null && style.get("margin") instanceof Number ? ((Number) style.get("margin")).intValue() : 0;
		double barWidth = ((Number) value("barWidth")).doubleValue();
		boolean labels = "show".equals(value("labels"));
		IRSProperties props = params.getProperties();

		StringBuilder svg = new StringBuilder();
		svg.append(String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"%d\" height=\"%d\">%n", width, height));
		svg.append(String.format("<rect width=\"100%%\" height=\"100%%\" fill=\"%s\"/>%n", ColorUtil.toCssRGB((IRSColor) value("background"))));
		if (style != null && style.get("title") != null) {
			svg.append(String.format("<text x=\"%d\" y=\"%d\">%s</text>%n", margin, margin, style.get("title")));
		}
		double[] state = interactivity.state;
		svg.append(String.format("<g transform=\"translate(%s,%s) scale(%s)\">%n", state[0], state[1], state[2]));

		List<IRSImageMapEntry> imageMap = new ArrayList<>();
		IRSDataSet dataSet = data != null ? data.getDataSetAt(0) : null;
		if (dataSet != null) {
			IRSContDomain domain = dataSet.getSlot(VALUE).getDataItem().asCont().getDomain();
			double max = Math.max(Math.abs(domain.getMin()), Math.abs(domain.getMax()));
			double baseline = height - 2 * margin;
			double x = margin;
			for (IRSDataPoint point : dataSet.getDataPoints()) {
				IRSTuple tuple = point.get(CATEGORY).asCat();
				IRSValue value = point.get(VALUE).asCont();
				double v = value.getValue() instanceof Number ? ((Number) value.getValue()).doubleValue() : 0;
				double h = max > 0 ? Math.abs(v) / max * (baseline - 2 * margin) : 0;
				IRSColor color = props.getCatPalette(PALETTE).getColor(tuple);
				svg.append(String.format("<rect x=\"%s\" y=\"%s\" width=\"%s\" height=\"%s\" fill=\"%s\"/>%n",
						x, baseline - h, barWidth, h, ColorUtil.toCssRGB(color)));
				if (labels) {
					svg.append(String.format("<text x=\"%s\" y=\"%s\">%s</text>%n", x, baseline + margin, tuple.getCaption(RSFormatKind.Label)));
				}
				List<IRSDataNode> nodes = List.of(tuple, value);
				List<IRSPoint> corners = List.of(new Corner(x, baseline - h), new Corner(x + barWidth, baseline - h),
						new Corner(x + barWidth, baseline), new Corner(x, baseline));
				imageMap.add(new ImageMapEntry("bar", null, nodes, corners));
				x += barWidth + margin / 2.0;
			}
		}
		svg.append("</g>\n</svg>\n");
		_notification.complete(null, new Image(svg.toString(), imageMap));
	}

	@Override
	public List<IRSEncoding> getEncodings() {
		if (data == null || data.getDataSetAt(0) == null) {
			return null;
		}
		List<IRSEncoding> encodings = new ArrayList<>();
		encodings.add(CatEncoding.fromDataSlot(data.getDataSetAt(0).getSlot(CATEGORY), "color", 0, RSFormatKind.Label,
				params.getProperties().getCatPalette(PALETTE), params.getDataContext(), "square"));
		return encodings;
	}

	@Override
	public List<IRSCapability> getCapabilities() {
		List<IRSCapability> capabilities = new ArrayList<>();
		capabilities.add(Capability.limit(CATEGORY, CATEGORY_LIMIT));
		return capabilities;
	}

	@Override
	public IInteractivity getInteractivity() {
		return interactivity;
	}

	private static class Corner implements IRSPoint {
		private final double x;
		private final double y;

		Corner(double _x, double _y) {
			x = _x;
			y = _y;
		}

		@Override
		public double getX() {
			return x;
		}

		@Override
		public double getY() {
			return y;
		}
	}

	private static class Image implements IRSVisualizationImage {
		private final String svg;
		private final List<IRSImageMapEntry> imageMap;

		Image(String _svg, List<IRSImageMapEntry> _imageMap) {
			svg = _svg;
			imageMap = _imageMap;
		}

		@Override
		public Object getImageData() {
			return svg;
		}

		@Override
		public List<IRSImageMapEntry> getImageMap() {
			return imageMap;
		}
	}

	/**
	 * Keeps a pan offset and a zoom factor as its state: { x, y, zoom }. A gesture moves from the
	 * state it started on; a cancel goes back to it.
	 */
	private static class PanZoom implements IInteractivity {
		private double[] state = { 0, 0, 1 };
		private double[] started = state;

		@Override
		public void startInteractivity(Object _target, IRSPoint _topLeft) {
			started = state;
		}

		@Override
		public boolean canTranslate() {
			return true;
		}

		@Override
		public void translate(Object _target, IRSPoint _current, IRSPoint _prev) {
			state = new double[] { started[0] + _current.getX() - _prev.getX(), started[1] + _current.getY() - _prev.getY(), state[2] };
		}

		@Override
		public boolean canZoom() {
			return true;
		}

		@Override
		public void zoom(Object _target, IRSPoint _pt, Number _factor) {
			state = new double[] { state[0], state[1], started[2] * _factor.doubleValue() };
		}

		@Override
		public void cancelInteractivity(Object _target, IRSPoint _topLeft) {
			state = started;
		}

		@Override
		public void endInteractivity(Object _target, IRSPoint _topLeft) {
			started = state;
		}

		@Override
		public Object getState() {
			return state.clone();
		}

		@Override
		public void setState(Object _state) {
			state = ((double[]) _state).clone();
		}
	}
}
