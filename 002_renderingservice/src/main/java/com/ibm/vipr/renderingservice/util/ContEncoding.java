/*
 * Builds a continuous encoding that pairs a slot's continuous data item with its value domain and
 * with the color stops a palette derives for them. fromDataSlot reads the item, its domain for the
 * given aggregation and its captions in the given format kind. It then passes these to the
 * constructor, which hands the common fields to Encoding and keeps the domain and a read-only view
 * of the stops.
 */
package com.ibm.vipr.renderingservice.util;

import com.ibm.vipr.renderingservice.api.IRSCapability;
import com.ibm.vipr.renderingservice.api.IRSColorStop;
import com.ibm.vipr.renderingservice.api.IRSContEncoding;
import com.ibm.vipr.renderingservice.api.IRSEncoding;
import com.ibm.vipr.renderingservice.data.IRSContDataItem;
import com.ibm.vipr.renderingservice.data.IRSContDomain;
import com.ibm.vipr.renderingservice.data.IRSDataNode;
import com.ibm.vipr.renderingservice.data.IRSSlot;
import com.ibm.vipr.renderingservice.data.RSFormatKind;
import com.ibm.vipr.renderingservice.property.IRSContPaletteProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContEncoding extends Encoding implements IRSContEncoding
{
    /**
     * Shared zero-length list used when no palette is given; the constructor exposes it only
     * through a read-only view.
     */
    private static final List<IRSColorStop> EmptyStops = new ArrayList<>(0);

    private final IRSContDomain domain;
    private final List<IRSColorStop> stops;

    @Override
    public IRSContDomain getDomain()
    {
        return domain;
    }

    @Override
    public List<IRSColorStop> getStops()
    {
        return stops;
    }

    /**
     * _dataItemIndex must be a valid index into the slot's data items.
     */
    public static ContEncoding fromDataSlot(IRSSlot _slot, String _channel, int _dataItemIndex, RSFormatKind _formatKind,
                                            IRSCapability _aggregation, IRSContPaletteProperty _palette)
    {
        IRSContDataItem dataItem = _slot.getDataItems().get(_dataItemIndex).asCont();
        IRSContDomain domain = dataItem.getDomain(_aggregation);
        List<IRSColorStop> stops = EmptyStops;

        // Without a palette the encoding gets an empty stop list rather than null.
        if(_palette != null) stops = _palette.getColorStops(dataItem, domain).getStops();

        return new ContEncoding(_slot.getName(), _channel, dataItem.getCaption(_formatKind),
                dataItem.getSubCaption(_formatKind), dataItem, domain, stops);
    }

    public ContEncoding(String _slot, String _channel, String _caption, String _subCaption, IRSDataNode _ref,
                        IRSContDomain _domain, List<IRSColorStop> _stops)
    {
        super(IRSEncoding.EncodingType.Cont, _slot, _channel, _caption, _subCaption, _ref);
        domain = _domain;
        // This is a read-only view, not a copy, so later changes to the caller's list still show
        // through getStops; a null list throws.
        stops = Collections.unmodifiableList(_stops);
    }
}
