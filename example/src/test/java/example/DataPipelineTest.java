/*
 * Tests run TableData tables through VIPRDataApi.processData against small vizdefs parsed from
 * XML, then inspect the info tree that results, its slices under capability limits and its
 * rendering-service view from toRS. Static helpers build each piece: vizDef wraps an XML body,
 * table infers column types, process turns name and index pairs into a slot mapping, and rs takes
 * the first rendering-service data set. The one instance helper, slice, records host notifications
 * in the notices field. Under JUnit's default per-method lifecycle that list starts empty in each
 * test.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.vipr.api.ICapability;
import com.ibm.vipr.api.IVizServiceNotification;
import com.ibm.vipr.data.DataItemType;
import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.data.IDataPoint;
import com.ibm.vipr.data.IValue;
import com.ibm.vipr.info.IDataSetInfo;
import com.ibm.vipr.info.ISlotInfo;
import com.ibm.vipr.info.IVIPRDataInfo;
import com.ibm.vipr.internal.data.VIPRDataApi;
import com.ibm.vipr.internal.util.VIPRNls;
import com.ibm.vipr.internal.util.XmlParser;
import com.ibm.vipr.renderingservice.data.IRSDataSet;
import com.ibm.vipr.renderingservice.data.IRSItemClass;
import com.ibm.vipr.renderingservice.data.IRSTemporalDataItem;
import com.ibm.vipr.renderingservice.data.RSFormatKind;
import com.ibm.vipr.renderingservice.util.Capability;
import com.ibm.vipr.truncation.TruncationInfo;
import com.ibm.vipr.vizdef.VizDef;
import com.ibm.vipr.vizdef.VizDefParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Jobs 4 and 5: a host's table through processData and slicing. */
class DataPipelineTest {

	static final VIPRNls NLS = VIPRNls.create(Locale.ENGLISH);

	/**
	 * A required categorical slot captioned Category and a continuous slot, both referenced by the
	 * data set 'data'; truncation messages below quote that caption.
	 */
	static final String CATEGORY_VALUE = "<slots><slot name='category' type='cat' caption='Category' optional='false'/>"
			+ "<slot name='value' type='cont'/></slots><dataSets><dataSet name='data'><ref slot='category'/><ref slot='value'/></dataSet></dataSets>";

	/**
	 * String.format fills %s with extra attributes for the dataSet element, such as "" or
	 * "iterate='all'"; several tests leave the series slot unmapped.
	 */
	static final String WITH_SERIES = "<slots><slot name='category' type='cat' optional='false'/><slot name='series' type='cat'/>"
			+ "<slot name='value' type='cont'/></slots><dataSets><dataSet name='data' %s><ref slot='category'/><ref slot='series'/>"
			+ "<ref slot='value'/></dataSet></dataSets>";

	static VizDef vizDef(String _body) throws Exception {
		// Callers pass only the slots and dataSets elements; the vizdef root and its version are
		// added here.
		return VizDefParser.fromXML(XmlParser.parse("<vizdef version='3.0'>" + _body + "</vizdef>"), NLS);
	}

	/** Columns c0, c1, ...: a String cell makes a categorical column, any other a continuous one. */
	static TableData table(Object[]... _rows) {
		// Types come from the first row alone, so the table needs at least one row. A null in row
		// 0 counts as continuous because null is not an instance of String: { "a", 1.0 } gives c0
		// categorical and c1 continuous.
		List<String> names = new ArrayList<>();
		List<DataItemType> types = new ArrayList<>();
		for (int c = 0; c < _rows[0].length; c++) {
			names.add("c" + c);
			types.add(_rows[0][c] instanceof String ? DataItemType.Cat : DataItemType.Cont);
		}
		return new TableData(names, types, Arrays.asList(_rows));
	}

	/** Slot names and column indexes, in pairs. */
	static IVIPRDataInfo process(VizDef _def, TableData _data, Object... _slots) {
		Map<String, List<Integer>> map = new HashMap<>();
		// Arguments go in pairs, so each slot maps to exactly one column: "category", 0, "value",
		// 1 gives {category=[0], value=[1]}. An odd count runs past the array, and a wrong type in
		// either position fails the cast.
		for (int i = 0; i < _slots.length; i += 2) {
			map.put((String) _slots[i], List.of((Integer) _slots[i + 1]));
		}
		return VIPRDataApi.processData(_data, TableData.mapping(map), _def, _def, NLS);
	}

	/**
	 * Filled by the host that slice passes in, so a test can read the notifications that slicing
	 * raised.
	 */
	final List<IVizServiceNotification> notices = new ArrayList<>();

	IDataSetInfo slice(IVIPRDataInfo _info, List<String> _slotNames, Capability... _limits) {
		List<ICapability> capabilities = new ArrayList<>();
		for (Capability limit : _limits) {
			// Limits are written as rendering-service capabilities and converted with fromRS into
			// the form that VIPRDataApi.slice takes.
			capabilities.add(com.ibm.vipr.Capability.fromRS(limit));
		}
		return VIPRDataApi.slice(_info, _slotNames, capabilities, new ExampleHost.Host() {
			@Override
			public void notify(IVizServiceNotification _notification) {
				notices.add(_notification);
			}
		}, NLS).slices.get(0).getDataSetInfos().get(0);
	}

	static IRSDataSet rs(IVIPRDataInfo _info) {
		return VIPRDataApi.toRS(_info).getDataSetAt(0);
	}

	static Object[][] rows(int _count) {
		Object[][] rows = new Object[_count][];
		for (int i = 0; i < _count; i++) {
			// Each row has its own category k0, k1, ..., so a table of n rows has n distinct
			// tuples, and a category limit below n must truncate.
			rows[i] = new Object[] { "k" + i, (double) i };
		}
		return rows;
	}

	@Test
	void processDataBuildsTheInfoTree() throws Exception {
		IVIPRDataInfo info = process(vizDef(CATEGORY_VALUE), table(new Object[] { "a", 1.0 }, new Object[] { "b", null }), "category", 0, "value", 1);
		IDataSetInfo dataSet = info.getDataSetInfo("data");
		assertEquals(2, dataSet.getDataPointInfos().size());
		// Row 1 has a null value, yet its category info still carries the caption "b".
		assertEquals("b", dataSet.getDataPointInfos().get(1).getInfo("category").getCaption(FormatKind.Label));
		ISlotInfo slot = dataSet.getSlotInfo("category");
		assertEquals(1, slot.getDataItemInfos().size());
		assertEquals(slot.getDataItemInfos().get(0), slot.getDataItemInfo(0));
		// allInfo for a slot the vizdef does not declare gives null.
		assertNull(dataSet.getDataPointInfos().get(0).allInfo("unknown"));
	}

	@Test
	void decorationsOnPointsAreAnsweredPerPointList() throws Exception {
		TableData decorated = new TableData(List.of("c0", "c1"), List.of(DataItemType.Cat, DataItemType.Cont), Arrays.asList(rows(2))) {
			@Override
			public Iterable<IDataPoint> getDataPoints() {
				List<IDataPoint> points = new ArrayList<>();
				for (IDataPoint point : super.getDataPoints()) {
					// Read before the add, so only the first wrapped point reports the "selected"
					// decoration.
					boolean first = points.isEmpty();
					points.add(new IDataPoint() {
						public int getTupleIndex(int _index) { return point.getTupleIndex(_index); }
						public IValue getValue(int _index) { return point.getValue(_index); }
						public boolean hasDecoration(String _key) { return first && _key.equals("selected"); }
						public Object getDecoration(String _key) { return null; }
					});
				}
				return points;
			}
		};
		IVIPRDataInfo info = process(vizDef(CATEGORY_VALUE), decorated, "category", 0, "value", 1);
		// Only the first point is decorated, so the full info reports the decoration and the
		// emptied one does not.
		assertFalse(rs(info.empty()).hasDecorationOnDataPoints("selected"));
		assertTrue(rs(info).hasDecorationOnDataPoints("selected"));
	}

	@Test
	void aSlotLimitTruncatesAndNotifiesTheHost() throws Exception {
		IVIPRDataInfo info = process(vizDef(CATEGORY_VALUE), table(rows(6)), "category", 0, "value", 1);
		// Six distinct categories under a limit of 3 on category leave 3 points and raise a notice
		// whose message names the slot by its caption.
		assertEquals(3, slice(info, null, Capability.limit("category", 3)).getDataPointInfos().size());
		TruncationInfo truncation = (TruncationInfo) notices.get(0).getPayload();
		assertEquals("Only 3 of the 6 items of Category are shown.", truncation.truncations.get(0).message);
	}

	@Test
	void aDataPointLimitTruncates() throws Exception {
		IVIPRDataInfo info = process(vizDef(CATEGORY_VALUE), table(rows(6)), "category", 0, "value", 1);
		// A limit with no slot name caps the data points themselves: 6 rows become 2.
		assertEquals(2, slice(info, null, Capability.limit(null, 2)).getDataPointInfos().size());
	}

	@Test
	void truncationKeepsTheVirtualItemOfAnUnmappedSlot() throws Exception {
		IVIPRDataInfo info = process(vizDef(String.format(WITH_SERIES, "")), table(rows(6)), "category", 0, "value", 1);
		IDataSetInfo sliced = slice(info, null, Capability.limit("category", 3));
		assertEquals(3, sliced.getDataPointInfos().size());
		// Series is unmapped, yet each truncated point still holds a series info captioned
		// "(none)".
		assertEquals("(none)", sliced.getDataPointInfos().get(0).getInfo("series").getCaption(FormatKind.Label));
	}

	@Test
	void paddingWhileSlicingByAOneTupleSlot() throws Exception {
		IVIPRDataInfo info = process(vizDef(String.format(WITH_SERIES, "iterate='all'")),
				table(new Object[] { "a", "s", 1.0 }, new Object[] { "b", "s", 2.0 }), "category", 0, "series", 1, "value", 2);
		assertEquals(2, slice(info, List.of("series")).getDataPointInfos().size());
	}

	@Test
	void aCaptionSegmentAloneLeavesARequiredGeoSlotUnmapped() throws Exception {
		VizDef def = vizDef("<slots><slot name='geo' type='cat' subType='geospatial' optional='false'>"
				+ "<segment part='caption' optional='true'/><segment part='featureId' optional='true'/></slot></slots>"
				+ "<dataSets><dataSet name='data'><ref slot='geo'/></dataSet></dataSets>");
		// Mapping only the caption segment of the required geo slot makes processData throw an
		// Error, not an exception.
		Error error = org.junit.jupiter.api.Assertions.assertThrows(Error.class, () -> process(def, table(new Object[] { "x" }), "geo.caption", 0));
		assertTrue(error.getMessage().contains("Cannot leave slot geo unmapped"), error.getMessage());
	}

	@Test
	void theItemClassOfAnUnmappedSlotHasCaptions() throws Exception {
		IVIPRDataInfo info = process(vizDef(String.format(WITH_SERIES, "")), table(rows(2)), "category", 0, "value", 1);
		IRSItemClass itemClass = rs(info).getSlot("series").getDataItem(0).asCat().getItemClassSet(0).getItemClass(0);
		assertEquals("", itemClass.getSubCaption(RSFormatKind.Label));
		// The rendering-service item class is cast to IItemClassInfo, so the test expects the same
		// object to implement both. Its sub caption is empty while its combined caption is
		// "(none)".
		assertEquals("(none)", ((com.ibm.vipr.info.IItemClassInfo) itemClass).combineCaptions(FormatKind.Label));
	}

	@Test
	void aMissingValueHasAnEmptyCaption() throws Exception {
		IVIPRDataInfo info = process(vizDef(CATEGORY_VALUE), table(new Object[] { "a", 1.0 }, new Object[] { "b", null }), "category", 0, "value", 1);
		// For a null cell both the Label and the Data captions are empty strings.
		assertEquals("", rs(info).getDataPoints().get(1).get("value").getCaption(RSFormatKind.Label));
		assertEquals("", rs(info).getDataPoints().get(1).get("value").getCaption(RSFormatKind.Data));
	}

	@Test
	void aTemporalSlotTakesAPlainCategoricalItem() throws Exception {
		VizDef def = vizDef("<slots><slot name='time' type='cat' subType='temporal' optional='false'><attribute level='year'/></slot></slots>"
				+ "<dataSets><dataSet name='data'><ref slot='time'/></dataSet></dataSets>");
		// "2020" is a String, so the column is categorical; the temporal slot still gives an
		// IRSTemporalDataItem whose formatter returns "" for a date.
		IRSTemporalDataItem time = (IRSTemporalDataItem) rs(process(def, table(new Object[] { "2020" }), "time", 0)).getSlot("time").getDataItem(0);
		assertNotNull(time.getTemporalAttributes());
		assertEquals("", time.getFormatter(RSFormatKind.Label).format(new Date(0)));
	}

	@Test
	void pointsPastTheGridOverflow() throws Exception {
		VizDef def = vizDef(CATEGORY_VALUE);
		// The vizdef has no slot for column 1, so x, y and z go unmapped and every row falls on
		// category "a". Whether two or three rows share that cell, the slice keeps one point.
		IVIPRDataInfo two = process(def, table(new Object[] { "a", "x", 1.0 }, new Object[] { "a", "y", 2.0 }), "category", 0, "value", 2);
		IVIPRDataInfo three = process(def, table(new Object[] { "a", "x", 1.0 }, new Object[] { "a", "y", 2.0 }, new Object[] { "a", "z", 3.0 }),
				"category", 0, "value", 2);
		assertEquals(1, slice(two, null).getDataPointInfos().size());
		assertEquals(1, slice(three, null).getDataPointInfos().size());
	}
}
