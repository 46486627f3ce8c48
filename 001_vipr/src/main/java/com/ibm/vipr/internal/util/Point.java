package com.ibm.vipr.internal.util;

import com.ibm.vipr.api.IPoint;
import com.ibm.vipr.renderingservice.api.IRSPoint;

/**
 * A point with x and y, usable on both the host and the rendering service side.
 */
public class Point implements IPoint, IRSPoint {
    private final double x;
    private final double y;

    public Point(double _x, double _y) {
        x = _x;
        y = _y;
    }

    @Override
    public double getX() { return x; }

    @Override
    public double getY() { return y; }
}
