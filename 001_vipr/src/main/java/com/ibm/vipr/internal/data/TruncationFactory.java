package com.ibm.vipr.internal.data;

import com.ibm.vipr.api.ICapability;
import com.ibm.vipr.api.INls;
import com.ibm.vipr.info.ICatDataItemInfo;
import com.ibm.vipr.renderingservice.util.StringUtil;
import com.ibm.vipr.truncation.LimitTruncation;
import com.ibm.vipr.truncation.Truncation;
import com.ibm.vipr.truncation.TruncationInfo;
import com.ibm.vipr.truncation.UnaggregatedTruncation;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.ArrayList;
import java.util.List;

/** Truncation creator **/
class TruncationFactory
{
	/**
	 * The message catalogue supplies the texts for each truncation and for the summary built by
	 * create().
	 */
	private final INls         nls;
	/**
	 * Keeps insertion order. Holds at most one UnaggregatedTruncation, and at most one
	 * LimitTruncation per capability, slotRef and dataItem triple.
	 */
	private final List<Truncation> truncations;

	/**
	 * Constructor
	 * @param _nls
	 */
	public TruncationFactory(INls _nls)
	{
		nls = _nls;
		truncations = new ArrayList<Truncation>();
	}

	/**
	 * Adds a slotted data truncation
	 * @param _capability The capability emitting the truncation
	 * @param _limit Limit
	 * @param _full Full size
	 * @param _slotRef The slot
	 * @param _dataItem The dataItem
	 */
	public void addSlot(ICapability _capability, int _limit, int _full, SlotRef _slotRef, ICatDataItemInfo _dataItem)
	{
		//parameters validation
		if(_slotRef == null || _dataItem == null)
			throw new IllegalArgumentException("_slotRef and _dataItem are mandatory");

		//truncate
		addLimit(_capability, _limit, _full, _slotRef, _dataItem);
	}

	/**
	 * Adds a data (unsliced) truncation
	 * @param _capability The capability emitting the truncation
	 * @param _limit Limit
	 * @param _full Full size
	 */
	public void addData(ICapability _capability, long _limit, long _full)
	{
		//truncate
		addLimit(_capability, _limit, _full, null, null);
	}

	/**
	 * Adds aggregation truncation record
	 */
	public void addUnaggregated()
	{
		//add the truncation only once
		if(findUnaggregated() == null)
			truncations.add(new UnaggregatedTruncation(nls.get("duplicate_truncation")));
	}

	/**
	 * Creates the truncation data object
	 * @return The truncation data object, or null if the array is empty
	 */
	public TruncationInfo create()
	{
		// Returns null when nothing was recorded, so the caller can skip the notification.
		return (truncations.size() < 1) ? null : new TruncationInfo(nls.get("data_truncation"), truncations);
	}

	/**
	 * Finds a truncation for the given _capability, _slotRef and _dataItem
	 * @param _capability Capability
	 * @param _slotRef Slot
	 * @param _dataItem DataItem
	 * @return The existing truncation, or null if it is not found
	 */
	private LimitTruncation findLimit(ICapability _capability, SlotRef _slotRef, ICatDataItemInfo _dataItem)
	{
		for(Truncation trunc : truncations)
		{
			if(trunc instanceof LimitTruncation)
			{
				LimitTruncation limit = (LimitTruncation)trunc;
				// Matches by reference, not equals(). Two equal but distinct SlotRef objects give
				// two entries. Data truncations carry null slotRef and dataItem, so there is one
				// per capability.
				if(limit.capability == _capability && limit.slotRef == _slotRef && limit.dataItem == _dataItem)
					return limit;
			}
		}

		return null;
	}

	/**
	 * Finds UnaggregatedTruncation
	 * @return The UnaggregatedTruncation info or null if not found
	 */
	private UnaggregatedTruncation findUnaggregated()
	{
		for(Truncation trunc : truncations)
			if(trunc instanceof UnaggregatedTruncation)
				return (UnaggregatedTruncation)trunc;

		return null;
	}

	/**
	 * Adds a new limit truncation
	 * @param _capability The capability emitting the truncation
	 * @param _limit Limit
	 * @param _full Full size
	 * @param _slotRef The slot
	 * @param _dataItem The dataItem
	 * @return The existing or new limit truncation info
	 */
	private LimitTruncation addLimit(ICapability _capability, long _limit, long _full, SlotRef _slotRef, ICatDataItemInfo _dataItem)
	{
		//find existing truncation info
		LimitTruncation trunc = findLimit(_capability, _slotRef, _dataItem);

		//create a new truncation if it is not found
		if(trunc == null)
		{
			//format the message
			String msg;
			// Slot truncations report caption, limit and full size. Data truncations report only
			// the limit.
			if(_slotRef != null)
			{
				msg = StringUtil.format(nls.get("tuple_truncation"), new Object[]{_slotRef.caption, _limit, _full});
			}
			else
			{
				msg = StringUtil.format(nls.get("datapoint_truncation"), new Object[]{_limit});
			}

			//create the truncation info
			trunc = new LimitTruncation(msg, _capability, _limit, _full, _slotRef, _dataItem);
			// The first call for a key wins. Later calls with other limit or full values return
			// the existing entry unchanged.
			truncations.add(trunc);
		}

		return trunc;
	}
}
