package com.ibm.vipr.truncation;

import com.ibm.vipr.api.ICapability;
import com.ibm.vipr.info.ICatDataItemInfo;
import com.ibm.vipr.vizdef.SlotRef;

/**
 * Indicates that due to service limitations, the visualizations have had their data truncated
 * in some manner.
 *
 */
public class LimitTruncation extends Truncation {

    public final ICapability capability;
    public final long limit;
    public final long full;
    public final SlotRef slotRef;
    public final ICatDataItemInfo dataItem;

    /**
     * The type is always Limit, so a consumer matching TruncationType.Limit can cast to this class
     * to read the capability, counts, slot and data item.
     */
    public LimitTruncation(String _message, ICapability _capability, long _limit, long _full,
            SlotRef _slotRef, ICatDataItemInfo _dataItem) {
        super(TruncationType.Limit, _message);
        this.capability = _capability;
        this.limit = _limit;
        this.full = _full;
        this.slotRef = _slotRef;
        this.dataItem = _dataItem;
    }

}
