package com.ibm.vipr;

import com.ibm.vipr.api.IEncoding;
import com.ibm.vipr.info.IInfo;
import com.ibm.vipr.renderingservice.api.IRSCatEncoding;
import com.ibm.vipr.renderingservice.api.IRSContEncoding;
import com.ibm.vipr.renderingservice.api.IRSCustomEncoding;
import com.ibm.vipr.renderingservice.api.IRSEncoding;

/**
 * Base class for data encodings. Implementers should use
 * CatEncoding, ContEncoding or CustomEncoding objects.
 */

public abstract class Encoding implements IEncoding {

    private final EncodingType type;
    private final String channel;
    private final String slot;
    private final IInfo ref;
    private final String caption;

    /**
     * The encoding type.
     */

    @Override
    public EncodingType getType() {
        return type;
    }

    /**
     * The name of the channel with which this encoding is associated.
     */

    @Override
    public String getChannel() {
        return channel;
    }

    /**
     * The name of the data slot whose coordinates this encoding refers to.
     */

    @Override
    public String getSlot() {
        return slot;
    }

    /**
     * A reference to the member within the channel with which this encoding is associated.
     */

    @Override
    public IInfo getRef() {
        return ref;
    }

    /**
     * The encoding description/title/name within the scope of the channel.
     */

    @Override
    public String getCaption() {
        return caption;
    }

    /**
     * Each subclass passes its own EncodingType, so getType always matches the concrete class.
     */
    protected Encoding(EncodingType _type, String _channel, String _slot, IInfo _ref, String _caption) {
        type = _type;
        channel = _channel;
        slot = _slot;
        ref = _ref;
        caption = _caption;
    }

    /**
     * Each cast relies on getType agreeing with the runtime class of the argument; a mismatch
     * throws ClassCastException. A null type throws NullPointerException from the enum switch.
     */
    static IEncoding fromRS(IRSEncoding _encoding) {
        switch (_encoding.getType()) {
            case Cat:
                return CatEncoding.create((IRSCatEncoding) _encoding);
            case Cont:
                return ContEncoding.create((IRSContEncoding) _encoding);
            case Custom:
                return CustomEncoding.create((IRSCustomEncoding) _encoding);
            default:
                // Any type without a case here is rejected rather than silently dropped.
                throw new IllegalArgumentException("Unsupported encoding type");
        }
    }
}
