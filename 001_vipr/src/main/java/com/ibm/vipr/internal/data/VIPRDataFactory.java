package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.IDataSet;
import com.ibm.vipr.data.IDataSetMapping;
import com.ibm.vipr.data.ISlotMapping;
import com.ibm.vipr.data.IVIPRData;
import com.ibm.vipr.internal.util.VIPRNls;
import com.ibm.vipr.renderingservice.data.IRSDataSet;
import com.ibm.vipr.vizdef.DataSetDef;
import com.ibm.vipr.vizdef.VizDef;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Factory to create the data structure **/
class VIPRDataFactory
{
	/**
	 * One dataset factory is shared by all VIPRDataFactory instances.
	 */
	private final static DataSetFactory dataSetFactory = new DataSetFactory();

	/**
	 * Constructor
	 */
	public VIPRDataFactory()
	{
	}

	/**
	 * Processes the VIPR data object
	 * @param _iViprData ViprData
	 * @param _slotMapping SlotMapping
	 * @param _hostVizDef The visualization defintion of the host (it could be <code>visZ</code> or, when VIPR data is run inside view capability, it is a "visual.view" <code>Transform</code>
	 * @param _vizDef VizDef of the loading datasource
	 * @param _nls Nls
	 * @return The processed VIPR data object
	 */
	public VIPRData process(IVIPRData _iViprData, ISlotMapping _slotMapping, VizDef _hostVizDef, VizDef _vizDef, VIPRNls _nls)
	{
		//process datasets
		List<DataSetDef> vizDataSets = (_vizDef.source != null) ? _vizDef.source.dataSets : _vizDef.dataSets;
		// The result follows the bundle's dataset order, one entry per definition, with null for a
		// missing optional one.
		List<IRSDataSet> dataSets = new ArrayList<>(vizDataSets.size());
		// One filter set is shared by every dataset and by the resulting VIPRData, so
		// filterDecorations reaches all of them.
		Set<String> decorationsFilter = new HashSet<String>();
		for(DataSetDef dataSetDef : vizDataSets)
		{
			//find the corresponding host dataSetDef
			DataSetDef hostDataSetDef = _hostVizDef.getDataSet(dataSetDef.name);

			//get corresponding IDataSet object
			IDataSet dataSetSource = null;
			// Matched by name in the host definition. The host index selects both the source
			// dataset and its mapping; no host match leaves the dataset null.
			if(hostDataSetDef != null)
				dataSetSource = _iViprData.getDataSetAt(hostDataSetDef.index);

			//process dataset
			DataSet dataSet = null;
			// A missing required dataset is signalled with java.lang.Error below, which
			// catch(Exception) does not catch.
			if(dataSetSource != null)
			{
				//get dataSet mapping
				IDataSetMapping mapping = null;
				// Without a slot mapping, the dataset is processed with a null mapping.
				if(_slotMapping != null)
					mapping = _slotMapping.getDataSetMapping(hostDataSetDef.index);

				//load dataSet and pass it to the list
				dataSet = dataSetFactory.process(hostDataSetDef, dataSetDef, dataSetSource, mapping, decorationsFilter, _nls);
			}

			//required data set is null? emit error and don't load the viz
			if(dataSet == null && !dataSetDef.optional)
				throw new Error("DataSet " + dataSetDef.name + " cannot be null, it is not optional.");

			//accept the dataset
			dataSets.add(dataSet);
		}

		//return the data object
		return new VIPRData(_iViprData, decorationsFilter, _slotMapping, dataSets, null);
	}
}
