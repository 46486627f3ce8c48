/*
 * Represents one data point as a window onto a shared flat list of datums, starting at rowStart,
 * read through the slots and data items of its data set. Every lookup by slot or slot name
 * resolves each data item to a datum through datum(). getKey builds a string key from the
 * categorical tuples of mapped, visualized slots and caches it. applyContext records the owning
 * data set in a context and passes that context on to continuous values in non-categorical slots.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.IDataPoint;
import com.ibm.vipr.info.IDataPointInfo;
import com.ibm.vipr.info.IDatumInfo;
import com.ibm.vipr.info.InfoType;
import com.ibm.vipr.renderingservice.api.IRSDataContext;
import com.ibm.vipr.renderingservice.data.IRSDataItem;
import com.ibm.vipr.renderingservice.data.IRSDataPoint;
import com.ibm.vipr.renderingservice.data.IRSDatum;
import com.ibm.vipr.renderingservice.data.IRSSlot;
import com.ibm.vipr.renderingservice.data.RSDataItemType;
import com.ibm.vipr.renderingservice.data.RSSlotType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class DataPoint extends Decorated<IDataPoint> implements IRSDataPoint, IDataPointInfo {
    final List<DataItem<?>> dataItems;
    final List<Slot> slots;
    /**
     * A negative index makes getRowInfo return null.
     */
    public final int index;
    public final long ordinal;
    /**
     * When positive, this is appended to the key as "[offset]" after any sorting, so it always
     * stays the last part.
     */
    public final int offset;

    public DataPoint(IDataPoint _source, Set<String> _decoFilter,
            List<DataItem<?>> _dataItems, List<Slot> _slots,
            int _index, long _ordinal,
            List<IRSDatum> _rowData, int _rowStart,
            int _offset)
    {
        super(_source, _decoFilter);
        dataItems = _dataItems;
        slots = _slots;
        index = _index;
        ordinal = _ordinal;
        rowData = _rowData;
        rowStart = _rowStart;
        offset = _offset;
        // Both keys are built lazily by getKey; null means not yet computed.
        key = null;
        keyS = null;
    }

    @Override
    public DataSet getDataSet(IRSDataContext _context) {
        // The owner is stored per context by applyContext, so this returns whatever data set was
        // registered for the given context.
        return (DataSet) DataContext.getOwner(_context, this);
    }

    public String getKey() {
        return getKey(true);
    }

    @Override
    public String getKey(boolean _sorted) {
        // Sorted and unsorted keys are cached separately because their part order can differ.
        String result = _sorted ? keyS : key;

        if (result == null) {
            List<String> parts = new ArrayList<>();
            for(Slot slot: slots)
                if (slot.mapped && slot.forViz)
                    for(IRSDataItem dataItem: slot.dataItems)
                        if (dataItem.getType() == RSDataItemType.Cat)
                            ((Tuple) datum(dataItem)).addKeyParts(parts);
            // With no categorical parts the ordinal alone identifies the point, e.g. ordinal 7 and
            // offset 2 give the parts "7" and "[2]".
            if (parts.size() < 1)
                parts.add(Long.toString(ordinal));
            else if (_sorted)
                parts.sort((a,b) -> a.compareTo(b));
            if (offset > 0)
                parts.add("[" + Integer.toString(offset) + "]");
            result = Tuple.joinKey(parts);
            if (_sorted)
                keyS = result;
            else
                key = result;
        }
        return result;
    }

    public List<IRSDatum> all(String _slotName) {
        for(Slot slot: slots)
            if (slot.slotRef.name.equals(_slotName))
                return all(slot);
        // Null means no slot has that name, which is distinct from an empty list for a slot with
        // no data items.
        return null;
    }

    public List<IRSDatum> all(IRSSlot _slot) {
        List<IRSDatum> result = null;
        if (_slot != null) {
            result = new ArrayList<IRSDatum>(_slot.getDataItemCount());
            for(IRSDataItem dataItem: _slot.getDataItems())
                result.add(datum(dataItem));
        }
        return result;
    }

    public IRSDatum get(String _slotName, int _dataItemIndex) {
        for(Slot slot: slots)
            if (slot.slotRef.name.equals(_slotName))
                return get(slot, _dataItemIndex);
        return null;
    }

    public IRSDatum get(IRSSlot _slot, int _dataItemIndex) {
        IRSDatum result = null;
        // A null slot or an out-of-range index gives null rather than an exception, e.g. index 2
        // on a slot with two items.
        if ((_slot != null) && (_dataItemIndex >= 0) && (_dataItemIndex < _slot.getDataItemCount()))
            result = datum(_slot.getDataItem(_dataItemIndex));
        return result;
    }

    public IRSDatum get(String _slotName) {
        return get(_slotName, 0);
    }

    public IRSDatum get(IRSSlot _slot) {
        return get(_slot, 0);
    }

    @Override
    public InfoType getInfoType() {
        return InfoType.DataPoint;
    }

    @Override
    public List<IDatumInfo> getRowInfo() {
        if (index >= 0) {
            // drop trailing data items that have no source
            int len = dataItems.size();
            // Trimming stops at the first null item from the end, e.g. items a, b, c where b and c
            // have no source give length 1.
            while((len > 0) && (dataItems.get(len-1) != null) && (dataItems.get(len-1).source == null))
                len--;
            List<IDatumInfo> result = new ArrayList<IDatumInfo>(len);
            for(int i = 0; i < len; i++)
                result.add((IDatumInfo) datum(dataItems.get(i)));
            return result;
        } else
            return null;
    }

    @Override
    public List<IDatumInfo> allInfo(String _slotName) {
        List<IRSDatum> all = all(_slotName);
        return all != null ? toInfo(all) : null;
    }

    @Override
    public IDatumInfo getInfo(String _slotName) {
        return (IDatumInfo) get(_slotName);
    }

    @Override
    public IDatumInfo getInfo(String _slotName, int _dataItemIndex) {
        return (IDatumInfo) get(_slotName, _dataItemIndex);
    }

    IRSDatum datum(IRSDataItem _dataItem) {
        if (_dataItem == null)
            return null;
        // A negative column index marks a categorical item whose datum is its own tuple at its
        // start; otherwise colIndex is relative to this row, so the absolute position is rowStart
        // plus colIndex.
        int colIndex = ((DataItem) _dataItem).colIndex;
        return
            colIndex < 0 ?
                (IRSDatum) ((CatDataItem) _dataItem).getTuple(((CatDataItem) _dataItem).start)
            :
                rowData.get(rowStart + colIndex);
    }

    void applyContext(DataContext _context, DataSet _dataSet) {
        if (_dataSet != null)
            _context.setOwner(this, _dataSet);
        // Values are left untouched for the vipr context; any other context is applied to each
        // continuous datum.
        if (_context != DataContext.vipr)
            for(Slot slot: slots)
                if (slot.getType() != RSSlotType.Cat)
                    for(IRSDataItem rsDataItem: slot.dataItems)
                        if (rsDataItem.getType() == RSDataItemType.Cont)
                            ((Value) datum(rsDataItem)).applyContext(_context, (ContDataItem) rsDataItem);
    }

    private final List<IRSDatum> rowData;
    private final int rowStart;
    private String key, keyS;
}
