/*
 * Tests build colour encodings from TableData tables processed through the helpers of
 * DataPipelineTest: a continuous palette stretched over an aggregated value slot, and a
 * categorical palette applied to a tuple taken from another processed table.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.vipr.info.ICatDataItemInfo;
import com.ibm.vipr.info.ITupleInfo;
import com.ibm.vipr.info.IVIPRDataInfo;
import com.ibm.vipr.internal.data.VIPRDataApi;
import com.ibm.vipr.internal.property.Properties;
import com.ibm.vipr.internal.property.PropertyApi;
import com.ibm.vipr.renderingservice.api.IRSColorStop;
import com.ibm.vipr.renderingservice.data.RSFormatKind;
import com.ibm.vipr.renderingservice.util.AggregationCapability;
import com.ibm.vipr.renderingservice.util.Capability;
import com.ibm.vipr.renderingservice.util.ContEncoding;
import com.ibm.vipr.util.CatPaletteResolver;
import com.ibm.vipr.vizdef.VizDef;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Palettes and encodings built from a host's data. */
class EncodingTest {

	@Test
	void contStopsFollowTheAggregatedDomain() throws Exception {
		VizDef def = DataPipelineTest.vizDef(DataPipelineTest.CATEGORY_VALUE.replace("</dataSets>",
				"</dataSets><properties><property name='heat' type='palette' slot='value'/></properties>"));
		IVIPRDataInfo info = DataPipelineTest.process(def, DataPipelineTest.table(new Object[] { "a", 1.0 }, new Object[] { "a", 2.0 },
				new Object[] { "b", 4.0 }), "category", 0, "value", 1);
		Properties properties = Properties.create(def, def, new PropertyApi(null), VIPRDataApi.createDataContext());
		// Summed by category the values give a=3 and b=4. The test checks only that the first and
		// last stops sit on the encoding's domain minimum and maximum, whatever those are.
		ContEncoding encoding = ContEncoding.fromDataSlot(DataPipelineTest.rs(info).getSlot("value"), "color", 0, RSFormatKind.Label,
				Capability.aggregate("value", "category", AggregationCapability.Sum, null), properties.toRS().getContPalette("heat"));
		List<IRSColorStop> stops = encoding.getStops();
		assertEquals(encoding.getDomain().getMin(), stops.get(0).getValue());
		assertEquals(encoding.getDomain().getMax(), stops.get(stops.size() - 1).getValue());
	}

	@Test
	void aCatPaletteGivesItsDefaultColourToAnItemOutsideTheDataItem() throws Exception {
		VizDef def = DataPipelineTest.vizDef(DataPipelineTest.CATEGORY_VALUE);
		ICatDataItemInfo ab = (ICatDataItemInfo) DataPipelineTest.process(def, DataPipelineTest.table(new Object[] { "a", 1.0 }, new Object[] { "b", 2.0 }),
				"category", 0, "value", 1).getDataSetInfo("data").getSlotInfo("category").getDataItemInfo(0);
		// z comes from a separate table, so it is not one of ab's tuples a and b.
		ITupleInfo z = ((ICatDataItemInfo) DataPipelineTest.process(def, DataPipelineTest.table(new Object[] { "z", 1.0 }), "category", 0, "value", 1)
				.getDataSetInfo("data").getSlotInfo("category").getDataItemInfo(0)).getTupleInfos().get(0);
		CatPaletteResolver resolver = new CatPaletteResolver("#ff0000;#0000ff", 1);
		// Of the two listed colours only the second has blue 255, so the test expects z to get
		// that colour.
		assertEquals(255, resolver.getColor(z, ab, 0).getBlue());
	}
}
