/*
 * Runs one render request against a rendering service and turns the service's callbacks into a
 * future holding a RenderMessage. An optional timer starts when execute begins and restarts on
 * each progress callback, so the timeout limits idle time between reports rather than total time.
 * finish, progress and startTimer all synchronize on the task. The done flag lets only the first
 * completion, failure or timeout through, and later callbacks are dropped.
 */
package com.ibm.vipr;

import com.ibm.vipr.api.IRenderMessage;
import com.ibm.vipr.renderingservice.api.IRSRenderNotification;
import com.ibm.vipr.renderingservice.api.IRSRequest;
import com.ibm.vipr.renderingservice.api.IRenderingService;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

class RenderTask {
    
    public final CompletableFuture<IRenderMessage> result;
    public final String vizBundleId;
    public final String format;
    public final int timeout;
    public final Consumer<IRenderMessage> progress;

    private Timer timer;

    /**
     * This is set by the first finish. It stops a second completion and keeps later progress
     * reports from restarting the timer.
     */
    private boolean done;

    private synchronized void finish(CompletableFuture<RenderMessage> _future, RenderStatus _status, String _id, String _msg, Object _data) {
        // if already done bail
        if (done) return;
        done = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Completion messages always report progress 1, whatever the status.
        _future.complete(new RenderMessage(_status, _id, _msg, _data, 1));
    }

    private synchronized void progress(CompletableFuture<RenderMessage> _future, Consumer<RenderMessage> _progress, double _value, String _id, String _msg) {
        // if already done bail
        if (done) return;
        // Each progress report restarts the timeout. With a 5000 ms timeout, a service that
        // reports every 2 seconds never times out.
        startTimer(_future);
        if (_progress != null)_progress.accept(new RenderMessage(RenderStatus.Pending, _id, _msg, null, _value));
    }

    private synchronized void startTimer(CompletableFuture<RenderMessage> _future) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A timeout of zero or less disables the timer, leaving completion entirely to the
        // service.
        if (timeout <= 0) return;
        // Each Timer runs its own background thread, which finish and each restart cancel.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer thread. If the service has already finished, done turns
                // it into a no-op.
                finish(_future, RenderStatus.Timeout, null, null, null);
            }
        }, timeout);
    }

    public CompletableFuture<RenderMessage> execute(IRenderingService _renderer, RenderInvalidation _invalidation, Consumer<RenderMessage> _progress) {
        CompletableFuture<RenderMessage> future = new CompletableFuture<RenderMessage>();
        // The timer starts before render, so a service that never calls back still times out.
        startTimer(future);
        IRSRenderNotification notification = new IRSRenderNotification(){
            @Override
            public void complete() {
                complete(null, null);
            }
            @Override
            public void complete(String _id, Object _data) {
                finish(future, RenderStatus.Complete, _id, null, _data);
            }
            @Override
            public void fail(String _id, String _msg, Object _data) {
                finish(future, RenderStatus.Failed, _id, _msg, _data);
            }
            @Override
            public void error(Throwable _e) {
                // A thrown error becomes a failure with id "error", its message as text and the
                // throwable itself as data.
                fail("error", _e.getMessage(), _e);
            }
            @Override
            public void progress(double _value, String _id, String _msg) {
                RenderTask.this.progress(future, _progress, _value, _id, _msg);
            }
            @Override
            public boolean waitingFor(IRSRequest _request) {
                return false;
            }
        };

        try {
            // render
            _renderer.render(format, _invalidation, notification);
        }
        catch (Exception ex) {
            // A synchronous throw from render fails the future. If the service had already
            // finished through the notification, done keeps that earlier result.
            finish(future, RenderStatus.Failed, "error", ex.toString(), ex);
        }
        return future;
    }

    RenderTask(String _vizBundleId, String _format, int _timeout, Consumer<IRenderMessage> _progress) {
        vizBundleId = _vizBundleId;
        format = _format;
        timeout = _timeout;
        progress = _progress;
        timer = null;
        done = false;
        result = new CompletableFuture<IRenderMessage>();
    }
}
