package com.ibm.vipr.internal.data;

import com.ibm.vipr.api.ICapability;
import com.ibm.vipr.api.IHostAPI;
import com.ibm.vipr.api.INls;
import com.ibm.vipr.data.ISlotMapping;
import com.ibm.vipr.data.IVIPRData;
import com.ibm.vipr.info.IInfo;
import com.ibm.vipr.info.IVIPRDataInfo;
import com.ibm.vipr.internal.util.VIPRNls;
import com.ibm.vipr.renderingservice.api.IRSDataContext;
import com.ibm.vipr.renderingservice.data.IRSDataNode;
import com.ibm.vipr.renderingservice.data.IRenderingServiceData;
import com.ibm.vipr.vizdef.VizDef;

import java.util.ArrayList;
import java.util.List;

/**Static Data API **/
public class VIPRDataApi
{
	/**
	 * One factory is shared by all calls.
	 */
	private static final VIPRDataFactory        factory = new VIPRDataFactory();

	/** Data context APIS **/
	/**
	 * Creates allocates a new context instance
	 * @return New IRSDataContext instance
	 */
	public static IRSDataContext createDataContext() { return new DataContext(); }

	/**
	 * Retrieves a root DataContext object: some objects exist in a single instance in the data structure, and
	 * rootContext is reserved to store such objects
	 * @return The static root data context
	 */
	public static IRSDataContext getRootDataContext() { return DataContext.vipr; }

	/**
	 * Converts to IInfo data node
	 * @param _data The RS Data node
	 * @return The corresponding IInfo node
	 */
	public static IInfo dataToInfo(IRSDataNode _data) { return (IInfo)_data; }

	/**
	 * Checks if _data is processed
	 * @return True if data is processed
	 */
	public static boolean isProcessed(Object _data) { return (_data instanceof VIPRData); }

	/**
	 * Converts IVIPRData into the fully processed VIPRData object
	 * @param _viprData The source VIPR data to process
	 * @param _slotMapping The slot mapping
	 * @param _hostVizDef The visualization defintion of the host (it could be <code>visZ</code> or, when VIPR data is run inside the "visual.view" capability capability, it is a "visual.view" <code>Transform</code>
	 * @param _bundleVizDef The VIPR data bundle visDef
	 * @param _nls Nls
	 * @return The Processed VIPR Data
	 */
	public static IVIPRDataInfo processData(IVIPRData _viprData, ISlotMapping _slotMapping, VizDef _hostVizDef, VizDef _bundleVizDef, VIPRNls _nls)
	{
		// Null input returns null with no context applied. Otherwise the result is bound to the
		// root context.
		if(_viprData == null) return null;

		//Create the VIPRData and initialize it with a context
		return factory.process(_viprData, _slotMapping, _hostVizDef, _bundleVizDef, _nls).initDataContext(DataContext.vipr);
	}

	/**
	 * Slices vipr data. It always returns at least one slice.
	 * @param _processedData The processed data (see processData())
	 * @param _slotNames List of slotNames we are slicing by
	 * @param _capabilities A list of all loaded capabilities which are not in the slicing context
	 * @param _hostApi The host API, used to dispatch notifications, when host is running
	 * @param _nls VIPRNls object
	 * @return The sliced array
	 */
	public static SliceResult sliceData(IVIPRDataInfo _processedData, List<String> _slotNames, List<ICapability> _capabilities, IHostAPI _hostApi, VIPRNls _nls)
	{
		// Throws RuntimeException for data not made by processData, and for data that is already a
		// slice.
		VIPRData viprData = toVIPRData(_processedData);
		if(viprData == null)
		{
			//no data -> no slicing, return one single empty slice
			List<IVIPRDataInfo> slices = new ArrayList<IVIPRDataInfo>(1);
			// sliceData never returns null. Without data it gives one null slice and an empty data
			// item list.
			slices.add(null);

			//return the empty slicing result
			return new SliceResult(new ArrayList<>(0), slices);
		}

		//slice the data object
		return viprData.slice(_slotNames, _capabilities, _hostApi, _nls);
	}

	/**
	 * Checks if data is sliced
	 * @param _processedData Processed VIPR data
	 * @return True if the data is sliced
	 */
	public static boolean isSliced(IVIPRDataInfo _processedData)
	{
		// Null data reports as sliced.
		return VIPRData.isSliced(toVIPRData(_processedData));
	}

	/**
	 * Slices vipr data
	 * @param _processedData The processed data (see processData())
	 * @param _slotNames List of slotNames we are slicing by
	 * @param _capabilities A list of all loaded capabilities which are not in the slicing context
	 * @param _hostApi The host API, used to dispatch notifications, when host is running
	 * @param _nls INls object
	 * @return The sliced array, or null when there is no data
	 */
	public static SliceResult slice(IVIPRDataInfo _processedData, List<String> _slotNames, List<ICapability> _capabilities, IHostAPI _hostApi, INls _nls)
	{
		// Same as sliceData, except null data returns null instead of a single null slice.
		VIPRData viprData = toVIPRData(_processedData);
		if(viprData == null) return null;

		//slice the data object
		return viprData.slice(_slotNames, _capabilities, _hostApi, _nls);
	}

	/**
	 * Converts processedData to IRenderingServiceData
	 * @param _processedData The processed data
	 * @return IRenderingService data
	 */
	public static IRenderingServiceData toRS(IVIPRDataInfo _processedData) { return toVIPRData(_processedData); }

	/**
	 * Applies DataContext to the RS data (if not null)
	 * @param _context DataContext to apply
	 * @param _processedData The processed data
	 * @return The same data (with values loaded in DataContext)
	 */
	public static IRenderingServiceData initDataContext(IRSDataContext _context, IRenderingServiceData _processedData)
	{
		//initialize data context, when _data is not null
		if(_processedData != null)
			((VIPRData)_processedData).initDataContext((DataContext)_context);

		//return the _data (the same object)
		return _processedData;
	}

	/**
	 * Tries to updates the decorations version
	 * @param _data Processed data
	 * @return Returns the new decoVer (which might not be increased), or -1 when data is null
	 */
	public static int refreshDecorations(IRenderingServiceData _data)
	{
		// -1 marks null data. Any other implementation than VIPRData makes the cast throw.
		return (_data != null) ? ((VIPRData)_data).refreshDecorations() : -1;
	}

	/**
	 * Casts _processedData to VIPRData (if not already processed)
	 * @param _processedData
	 * @return The VIPRData class instance
	 * @throws RuntimeException when _processedData is not VIPRData
	 */
	private static VIPRData toVIPRData(IVIPRDataInfo _processedData)
	{
		//don't do anything when data is null
		if(_processedData == null)
			return null;

		//check for data object type
		if(!(_processedData instanceof VIPRData))
			throw new RuntimeException("Invalid VIPRData, it must be created via processData");

		//return a vipr data
		return (VIPRData)_processedData;
	}
}
