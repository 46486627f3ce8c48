package com.ibm.vipr;

import com.ibm.vipr.renderingservice.api.IInteractivity;
import com.ibm.vipr.renderingservice.api.IRSCapability;
import com.ibm.vipr.renderingservice.api.IRSEncoding;
import com.ibm.vipr.renderingservice.api.IRSHostAPI;
import com.ibm.vipr.renderingservice.api.IRSInitializationParameters;
import com.ibm.vipr.renderingservice.api.IRSPoint;
import com.ibm.vipr.renderingservice.api.IRSRenderInvalidation;
import com.ibm.vipr.renderingservice.api.IRSRenderNotification;
import com.ibm.vipr.renderingservice.api.IRenderingService;
import com.ibm.vipr.renderingservice.data.IRenderingServiceData;
import com.ibm.vipr.renderingservice.property.IRSPropertyApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A rendering service for the tests: loaded from the class path by the test bundle, it records
 * what the library hands it.
 */
public class TestService implements IRenderingService {

    /**
     * Overwritten by every constructor call, so tests must read it right after creating the viz
     * they mean, before creating another.
     */
    static TestService last;

    IRSInitializationParameters params;
    IRSHostAPI host;
    Map<String, Object> environment;
    /**
     * Call log as plain strings in call order; tests compare it against exact lists, so the
     * wording built below is part of their expectations.
     */
    final List<String> calls = new ArrayList<>();
    Object state;
    List<IRSEncoding> encodings;
    List<IRSCapability> capabilities;
    /**
     * When true, render leaves each notification pending so a test can drive progress and
     * completion itself through renders.
     */
    boolean holdRenders;
    /**
     * Filled by render together with invalidations, so index i of both lists belongs to the same
     * render call.
     */
    final List<IRSRenderNotification> renders = new ArrayList<>();
    final List<IRSRenderInvalidation> invalidations = new ArrayList<>();

    public TestService() {
        last = this;
    }

    @Override
    public void init(IRSInitializationParameters _params, IRSHostAPI _host, Map<String, Object> _environment,
            IInitCompleteCallback _complete, IInitFailedCallback _failed) {
        params = _params;
        host = _host;
        environment = _environment;
        // Success is reported synchronously, before init returns, and the failure callback is not
        // used.
        _complete.call();
    }

    @Override
    public void destroy() {
        calls.add("destroy");
    }

    @Override
    public void setData(IRenderingServiceData _data) {
    }

    @Override
    public void setProperty(String _name, Object _value) {
        calls.add("set " + _name + "=" + _value);
    }

    @Override
    public IRSPropertyApi getPropertyApi() {
        return null;
    }

    @Override
    public void render(String _format, IRSRenderInvalidation _invalidation, IRSRenderNotification _notification) {
        invalidations.add(_invalidation);
        renders.add(_notification);
        // With renders not held, the notification completes inside render itself, so the host's
        // future is already done when render returns.
        if (!holdRenders) {
            _notification.complete();
        }
    }

    @Override
    public List<IRSEncoding> getEncodings() {
        // Whatever a test assigned, null until then; tests set it after the viz exists and read it
        // through the viz.
        return encodings;
    }

    @Override
    public List<IRSCapability> getCapabilities() {
        return capabilities;
    }

    /**
     * Concatenating doubles prints 1 as 1.0, which is why the tests expect text such as (1.0,2.0).
     */
    private static String at(IRSPoint _pt) {
        return "(" + _pt.getX() + "," + _pt.getY() + ")";
    }

    @Override
    public IInteractivity getInteractivity() {
        // A new object on each call, but every instance writes the outer call list and state
        // field, so state survives between calls to getInteractivity.
        return new IInteractivity() {
            public void startInteractivity(Object _target, IRSPoint _topLeft) {
                // The target is whatever the surface returned from getSurface, so the tests' fixed
                // surface shows up here as "surface".
                calls.add("start " + at(_topLeft) + " on " + _target);
            }

            public boolean canTranslate() {
                return true;
            }

            public void translate(Object _target, IRSPoint _current, IRSPoint _prev) {
                calls.add("translate " + at(_current) + " from " + at(_prev));
            }

            public boolean canZoom() {
                return true;
            }

            public void zoom(Object _target, IRSPoint _pt, Number _factor) {
                calls.add("zoom " + at(_pt) + " by " + _factor);
            }

            public void cancelInteractivity(Object _target, IRSPoint _topLeft) {
                calls.add("cancel " + at(_topLeft));
            }

            public void endInteractivity(Object _target, IRSPoint _topLeft) {
                calls.add("end " + at(_topLeft));
            }

            public Object getState() {
                return state;
            }

            public void setState(Object _state) {
                state = _state;
            }
        };
    }
}
