/*
 * Carries the render message behind a failure and uses that message's text as the exception
 * message.
 */
package com.ibm.vipr;

import com.ibm.vipr.api.IRenderMessage;

import java.util.concurrent.CompletionException;

public class RenderException extends CompletionException {

    public final transient IRenderMessage operation;

    private static final long serialVersionUID = -3734371445934006300L;

    RenderException(IRenderMessage _operation) {
        super(_operation.getMessage());
        operation = _operation;
    }
}
