package com.ibm.vipr;

import com.ibm.vipr.api.ContDomain;
import com.ibm.vipr.api.IColorStop;
import com.ibm.vipr.api.IContEncoding;
import com.ibm.vipr.data.IContDomain;
import com.ibm.vipr.info.IInfo;
import com.ibm.vipr.internal.data.VIPRDataApi;
import com.ibm.vipr.renderingservice.api.IRSColorStop;
import com.ibm.vipr.renderingservice.api.IRSContEncoding;
import com.ibm.vipr.util.ColorStop;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A data encoding that describes visual mappings for a continuous domain
 * variable into a continuous visual range. For example, a
 * ContEncoding may map a number range to colors.
 */

public class ContEncoding extends Encoding implements IContEncoding {

    /**
     * The fields are public as well as exposed through getters. The stops list is read-only, but
     * the domain object is shared as given.
     */
    public final IContDomain domain;
    public final List<IColorStop> stops;

    /**
     * The domain bounds for this encoding. These can be used to scale
     * the domain.
     */

    @Override
    public IContDomain getDomain() {
        return domain;
    }

    /**
     * The color stops that describe the color for values (or ranges)
     * within the domain or outside of it.
     */

    @Override
    public List<IColorStop> getStops() {
        return stops;
    }

    ContEncoding(String _channel, String _slot, IInfo _ref, String _caption, IContDomain _domain,
            List<IColorStop> _stops) {
        super(EncodingType.Cont, _channel, _slot, _ref, _caption);
        domain = _domain;
        // This is a read-only view of the given stops, not a copy.
        stops = Collections.unmodifiableList(_stops);
    }

    static ContEncoding create(IRSContEncoding _encoding) {
        // The domain is converted with ContDomain.from and the stops with convertColorStops, so no
        // rendering-service objects remain in the result.
        return new ContEncoding(_encoding.getChannel(), _encoding.getSlot(), VIPRDataApi.dataToInfo(_encoding.getRef()),
                _encoding.getCaption(), ContDomain.from(_encoding.getDomain()), convertColorStops(_encoding.getStops()));
    }

    private static List<IColorStop> convertColorStops(List<IRSColorStop> _stops) {
        // Stop order is kept, since stops describe ordered positions within or outside the domain.
        // An empty list yields an empty list.
        return _stops.stream().map(_stop -> ColorStop.fromRSColorStop(_stop)).collect(Collectors.toList());
    }

}
