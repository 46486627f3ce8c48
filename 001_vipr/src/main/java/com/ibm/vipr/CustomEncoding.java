package com.ibm.vipr;

import com.ibm.vipr.api.ICustomEncoding;
import com.ibm.vipr.info.IInfo;
import com.ibm.vipr.internal.data.VIPRDataApi;
import com.ibm.vipr.renderingservice.api.IRSCustomEncoding;

/**
 * An encoding for custom data interpretation.
 */

public class CustomEncoding extends Encoding implements ICustomEncoding {

    private final Object payload;

    /**
     * The custom data payload. The payload can be any arbitrary structure understood by the rendering service.
     */

    @Override
    public Object getPayload() {
        return payload;
    }

    /**
     * The constructor is private, so instances come only from create.
     */
    private CustomEncoding(String _channel, String _slot, IInfo _ref, String _caption, Object _payload) {
        super(EncodingType.Custom, _channel, _slot, _ref, _caption);
        payload = _payload;
    }

    static CustomEncoding create(IRSCustomEncoding _encoding) {
        // The payload is passed through unconverted and stays in whatever form the rendering
        // service produced.
        return new CustomEncoding(_encoding.getChannel(), _encoding.getSlot(),
                VIPRDataApi.dataToInfo(_encoding.getRef()), _encoding.getCaption(), _encoding.getPayload());
    }
}
