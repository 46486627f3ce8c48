package com.ibm.vipr.internal.data;

import com.ibm.vipr.info.ICatDataItemInfo;
import com.ibm.vipr.info.IVIPRDataInfo;

import java.util.List;

/**
 * This class holds the data items and slices of a VipR slice.
 * 
 */
public class SliceResult {

    /**
     * Data items of the slice result.
     */
    final public List<ICatDataItemInfo> dataItems;

    /**
     * VipR slices of the slice result.
     */
    final public List<IVIPRDataInfo> slices;

    /**
     * Constructor
     * 
     * @param _dataItems
     *            The data items of the slice result.
     * @param _slices
     *            The slices of the slice result.
     */
    public SliceResult(List<ICatDataItemInfo> _dataItems, List<IVIPRDataInfo> _slices) {
        // Both lists are stored as given, with no copy and no null check.
        this.dataItems = _dataItems;
        this.slices = _slices;
    }
}
