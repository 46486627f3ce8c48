package com.ibm.vipr.internal.data;

import com.ibm.vipr.VizServiceNotification;
import com.ibm.vipr.api.ICapability;
import com.ibm.vipr.api.IHostAPI;
import com.ibm.vipr.api.INls;
import com.ibm.vipr.data.ISlotMapping;
import com.ibm.vipr.data.IVIPRData;
import com.ibm.vipr.info.ICatDataItemInfo;
import com.ibm.vipr.info.IDataSetInfo;
import com.ibm.vipr.info.IVIPRDataInfo;
import com.ibm.vipr.info.InfoType;
import com.ibm.vipr.renderingservice.api.RSSeverity;
import com.ibm.vipr.renderingservice.data.IRSDataSet;
import com.ibm.vipr.renderingservice.data.IRenderingServiceData;
import com.ibm.vipr.truncation.TruncationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** Top level data object **/
class VIPRData extends DataObject<IVIPRData> implements IRenderingServiceData, IVIPRDataInfo
{
	private static final String TRUNCATE_ID = "truncate";

	public final ISlotMapping  mapping;
	public final List<IRSDataSet> dataSets;

	/**
	 * Non-null marks this object as a slice. Slices share source, decoFilter and mapping with this
	 * parent.
	 */
	private final VIPRData slicedFrom;
	private final Set<String> decoFilter;

	private int decoVer;
	/**
	 * Starts at -1, so the first refresh of an unsliced object bumps decoVer and dirties
	 * datapoints unless the source reports -1.
	 */
	private int sourceVer;

	/**
	 * Get true if the _viprData is null or sliced
	 * @param _viprData The VIPR data object
	 */
	public static boolean isSliced(VIPRData _viprData)
	{
		// Null counts as sliced.
		return (_viprData == null || _viprData.slicedFrom != null);
	}

	/**
	 * Constructor
	 * @param _source source
	 * @param _decoFilter Decoration filter
	 * @param _mapping Mapping
	 * @param _dataSets List
	 * @param _slicedFrom Parent VIPRData (sliced source)
	 */
	VIPRData(IVIPRData _source, Set<String> _decoFilter, ISlotMapping _mapping, List<IRSDataSet> _dataSets, VIPRData _slicedFrom)
	{
		super(_source);

		decoFilter = _decoFilter;
		mapping = _mapping;
		dataSets = Collections.unmodifiableList(_dataSets);
		slicedFrom = _slicedFrom;
		decoVer = 0;
		sourceVer = -1;

	}

	/** IRSDataNode getters **/
	@Override
	public InfoType getInfoType() { return InfoType.VIPRData; }

	/** IVIPRDataInfo getters **/
	@Override
	public ISlotMapping getMapping() { return mapping; }
	@Override
	public List<IDataSetInfo> getDataSetInfos() { return toInfo((List)dataSets); }
	@Override
	public IDataSetInfo getDataSetInfo(String _name) { return (IDataSetInfo)getDataSet(_name); }

	/** IRenderingServiceData getters **/
	public List<IRSDataSet> getDataSets() { return dataSets; }
	public IRSDataSet getDataSetAt(int _index) { return dataSets.get(_index); }
	@Override
	public int getDecorationsVersion() { return decoVer; }

	public IRSDataSet getDataSet(String _name)
	{
		for(IRSDataSet dataSet : dataSets)
			if(dataSet != null && dataSet.getName().equals(_name))
				return dataSet;

		return null;
	}

	/**
	 * Creates a copy with emptied data sets
	 */
	@Override
	public VIPRData empty()
	{
		//clone datasets
		int dataSetCount = dataSets.size();
		// Null entries stay in place so dataset indexes keep matching. The copy keeps slicedFrom.
		List<IRSDataSet> dataSets = new ArrayList<>(dataSetCount);
		for(int i=0; i<dataSetCount; ++i)
		{
			DataSet dataSet = (DataSet)this.dataSets.get(i);
			if(dataSet != null)
				dataSet = dataSet.empty();

			dataSets.add(dataSet);
		}

		//create the class instance for return
		return new VIPRData(source, decoFilter, mapping, dataSets, slicedFrom);
	}

	/**
	 * Assigns decoration filter
	 * @param _decorations Iterable sequence of string identifiers
	 */
	@Override
	public void filterDecorations(Iterable<String> _decorations)
	{
		//clear prev, when filter is not empty
		boolean changed = decoFilter.size() > 0;
		// The filter set is shared with every slice, so clearing it affects them too. changed is
		// set when the old or new filter is non-empty; empty to empty does not bump decoVer.
		if(changed) decoFilter.clear();

		//process iterable decorations when is not null
		if(_decorations != null)
		{
			for(String entry : _decorations)
				if(entry != null)
					decoFilter.add(entry);

			//changes pending
			if(!changed && decoFilter.size() > 0)
				changed = true;
		}

		if(changed)
		{
			//bump decorations version
			decoVer++;

			//set all datapoints as dirty
			for(IRSDataSet dataSet : dataSets)
				if(dataSet != null)
					((DataSet)dataSet).setDataPointDecorationsDirty();
		}
	}

	/**
	 * Updates the decorations version
	 * @return Returns the new decoVer (which might not be increased)
	 */
	int refreshDecorations()
	{
		// A slice refreshes its parent first, then copies the parent's versions, so all slices
		// report the parent's decoVer.
		if(slicedFrom != null)
		{
			//refresh version from the original data
			decoVer = slicedFrom.refreshDecorations();
			sourceVer = slicedFrom.sourceVer;
		}
		else
		{
			//get version from source, if there is one
			int v = (source == null) ? 0 : source.getDecorationsVersion();
			// decoVer only moves when the source version changes. A null source counts as version
			// 0.
			if(v != sourceVer)
			{
				//increment version
				decoVer++;
				sourceVer = v;

				//set all datapoints as dirty
				for(IRSDataSet dataSet : dataSets)
					if(dataSet != null)
						((DataSet)dataSet).setDataPointDecorationsDirty();
			}
		}

		return decoVer;
	}

	/**
	 * Slices the VIPR Data
	 * @param _slotNames The sorted slotNames to slice by
	 * @param _capabilities The list of slicing capabilities
	 * @param _hostApi The host Api, used for notifications, when it is not null
	 * @param _nls VIPR NLS
	 * @return The list of VIPRData slices (of length 1 if there is no slicing)
	 */
	SliceResult slice(List<String> _slotNames, List<ICapability> _capabilities, IHostAPI _hostApi, INls _nls)
	{
		//collect the list of catesian itemclasses
		List<ICatDataItemInfo> dataItems = new ArrayList<>();

		//check, if data is already sliced
		if(slicedFrom != null)
			throw new RuntimeException("VIPRData is already processed");

		//slice datasets and collect the number of slices
		//get the number of slices
		int dataSetCount = this.dataSets.size();
		// Largest slice count over all datasets, and at least 1 even when every dataset is null.
		// Slicing a slice has already thrown above.
		int sliceVolume = 1;
		List<List<DataSet>> slicedDataSets = new ArrayList<>(dataSetCount);
		TruncationFactory truncationFactory = new TruncationFactory(_nls);
		for(IRSDataSet dataSet : this.dataSets)
		{
			//continue if dataSet is not existing
			if(dataSet == null)
			{
				// A null placeholder keeps slicedDataSets aligned with dataSets by index.
				slicedDataSets.add(null);
				continue;
			}

			//slice dataSet and grab the slice count
			List<DataSet> dataSetSlices = ((DataSet)dataSet).slice(_slotNames, dataItems, _capabilities, truncationFactory);
			if(dataSetSlices.size() > sliceVolume)
				sliceVolume = dataSetSlices.size();

			//add slices to datasets sliced array
			slicedDataSets.add(dataSetSlices);
		}

		//assemble VIPR slices
		List<IVIPRDataInfo> slices = new ArrayList<>(sliceVolume);
		for(int sliceOrdinal = 0; sliceOrdinal < sliceVolume; ++sliceOrdinal)
		{
			//assemble dataSet slices
			List<IRSDataSet> dataSets = new ArrayList<>(dataSetCount);
			// A dataset with one slice is repeated in every VIPR slice, and the others are indexed
			// by sliceOrdinal. E.g. datasets with 1 and 3 slices give 3 VIPR slices sharing the
			// first. A dataset with 2 slices there would make get() throw.
			for(int iDataSet = 0; iDataSet < dataSetCount; iDataSet++)
			{
				//extract dataSet slices
				List<DataSet> dataSetSlices = slicedDataSets.get(iDataSet);

				//set data slice (a missing dataSet stays null)
				dataSets.add(dataSetSlices == null ? null : dataSetSlices.get((dataSetSlices.size() == 1) ? 0 : sliceOrdinal));
			}

			//add a VIPR slice to the list
			slices.add(new VIPRData(source, decoFilter, mapping, dataSets, this));
		}

		//build data truncation info
		TruncationInfo truncationInfo = truncationFactory.create();
		// Truncations are always collected, but only reported when there are some and a host is
		// present.
		if(truncationInfo != null && _hostApi != null)
			_hostApi.notify(new VizServiceNotification(RSSeverity.Warning.value(), TRUNCATE_ID, truncationInfo.message, truncationInfo));

		//return slices and slice item infos
		return new SliceResult(dataItems, slices);
	}

	/**
	 * Applies a data context to all data sets of this object
	 * @param _context DataContext to apply
	 * @return VIPRData with initialized context
	 */
	VIPRData initDataContext(DataContext _context)
	{
		//apply context to every one
		if(_context != null)
		{
			// Every non-null dataset is bound to this object in the given context.
			for(IRSDataSet rsDataSet : dataSets)
				if(rsDataSet != null)
					((DataSet)rsDataSet).applyContext(_context, this);
		}
		else throw new NullPointerException("_context cannot be null");

		//return this
		return this;
	}
}
