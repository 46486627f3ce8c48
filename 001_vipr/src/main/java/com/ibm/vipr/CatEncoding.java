/*
 * Holds a categorical encoding, which is the base Encoding fields plus a read-only list of
 * entries. create builds it from a rendering-service encoding: each source entry goes through
 * CatEncodingEntry.create, and the ref goes through VIPRDataApi.dataToInfo.
 */
package com.ibm.vipr;

import com.ibm.vipr.api.ICatEncoding;
import com.ibm.vipr.api.ICatEncodingEntry;
import com.ibm.vipr.info.IInfo;
import com.ibm.vipr.internal.data.VIPRDataApi;
import com.ibm.vipr.renderingservice.api.IRSCatEncoding;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class CatEncoding extends Encoding implements ICatEncoding {

    private final List<ICatEncodingEntry> entries;

    /**
     * The collection of data-to-visual mappings in this encoding.
     */

    @Override
    public List<ICatEncodingEntry> getEntries() {
        return entries;
    }

    CatEncoding(String _channel, String _slot, IInfo _ref, String _caption, List<ICatEncodingEntry> _entries) {
        super(EncodingType.Cat, _channel, _slot, _ref, _caption);
        // The read-only wrapper means callers of getEntries cannot add or remove entries.
        entries = Collections.unmodifiableList(_entries);
    }

    static CatEncoding create(IRSCatEncoding _encoding) {
        // Collecting from the source list's stream keeps the entries in their original order.
        List<ICatEncodingEntry> entries = _encoding.getEntries().stream().map(CatEncodingEntry::create)
                .collect(Collectors.toList());
        return new CatEncoding(_encoding.getChannel(), _encoding.getSlot(), VIPRDataApi.dataToInfo(_encoding.getRef()),
                _encoding.getCaption(), entries);
    }
}
