/*
 * Wraps a host tuple with optional geographic data (latitude, longitude and a feature identifier)
 * on top of the decoration-filtered Tuple base. The geo values pass unchanged through clone and
 * are folded into the tuple's key parts. Two tuples that differ only in location therefore produce
 * different keys.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.ITuple;
import com.ibm.vipr.info.IGeoTupleInfo;
import com.ibm.vipr.renderingservice.data.IRSGeoTuple;
import com.ibm.vipr.renderingservice.data.IRSItem;
import com.ibm.vipr.vizdef.SlotRef;

import java.util.List;
import java.util.Set;

/**
 * Implementation of IRSGeoTuple that allows for decoration filtering.
 * 
 */
class GeoTuple extends Tuple implements IRSGeoTuple, IGeoTupleInfo {
    public final Double latitude;
    public final Double longitude;
    public final String featureId;

    public GeoTuple(ITuple _source, Set<String> _decoFilter, SlotRef _slotRef,
                    int _index, ItemClassSet _itemClassSet, List<IRSItem> _items,
                    Double _latitude, Double _longitude, String _featureId) {
        super(_source, _decoFilter, _slotRef, _index, _itemClassSet, _items);
        this.latitude = _latitude;
        this.longitude = _longitude;
        this.featureId = _featureId;
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public String getFeatureId() {
        return featureId;
    }

    /**
     * Appends the geo parts after the base parts in the fixed order feature, latitude, longitude,
     * and skips any null value; a tuple with only a latitude of 12.5 adds just "lat:12.5".
     */
    @Override
    void addKeyParts(List<String> _parts) {
        super.addKeyParts(_parts);
        if (featureId != null) {
            _parts.add("feat:" + featureId);
        }
        if (latitude != null) {
            _parts.add("lat:" + latitude);
        }
        if (longitude != null) {
            _parts.add("long:" + longitude);
        }
    }

    /**
     * The slot reference is taken from the new item class set rather than from this tuple, so a
     * clone rebound to another set reports that set's slot.
     */
    @Override
    GeoTuple clone(Set<String> _decoFilter, ItemClassSet _itemClassSet) {
        return new GeoTuple(source, _decoFilter, _itemClassSet.getSlotRef(), index,
                        _itemClassSet, cloneItems(_decoFilter, _itemClassSet), latitude, longitude, featureId);
    }
}
