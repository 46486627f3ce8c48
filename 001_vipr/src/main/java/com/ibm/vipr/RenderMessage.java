package com.ibm.vipr;

import com.ibm.vipr.api.IRenderMessage;

class RenderMessage implements IRenderMessage {

    private final RenderStatus status;
    private final String id;
    private final String message;
    private final Object data;
    /**
     * The range is 0 to 1.0. Finished messages from RenderTask always use 1.
     */
    private final double progress;
    private final boolean obsolete;

    /** 
     * The progress to the request processing (0 - 1.0)
     */

    @Override
    public double getProgress() {
        return progress;
    }

    /**
     * The request identifier.
     */

    @Override
    public String getId() {
        return id;
    }

    /**
     * The reason for the request status.
     */

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * The associated data object.
     */

    @Override
    public Object getData() {
        return data;
    }

    /**
     * The status of the render response. Remaining members depend on this value.
     */

    @Override
    public RenderStatus getStatus() {
        return status;
    }

    /**
     * Whether this is a valid or updated notification. If it is updated, a new
     * notification for this object will be received describing the update.
     */

    @Override
    public boolean isObsolete() {
        return obsolete;
    }

    public RenderMessage makeObsolete() {
        // This returns a copy flagged obsolete; the original is unchanged because all fields are
        // final.
        return new RenderMessage(getStatus(), getId(), getMessage(), getData(),getProgress(), true);
    }

    private RenderMessage(RenderStatus _status, String _id, String _message, Object _data,double _progress, boolean _obsolete) {
        status = _status;
        id = _id;
        message = _message;
        data = _data;
        progress = _progress;
        obsolete = _obsolete;
    }

    RenderMessage(RenderStatus _status, String _id, String _message, Object _data, double _progress) {
        // New messages always start as not obsolete.
        this(_status, _id, _message, _data, _progress, false);
    }
}
