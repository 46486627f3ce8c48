/*
 * Immutable axis-aligned rectangle kept as left, top, right and bottom edges, with width and
 * height derived once in the constructor; factories turn x, y, width and height into edges, and
 * the point tests check against those edges.
 */
package com.ibm.vipr.renderingservice.util;

import com.ibm.vipr.renderingservice.api.IRSPoint;

public class Bounds
{
	public static Bounds fromXYWH(double _x, double _y, double _w, double _h)
	{
		return new Bounds(_x, _y, _x + _w, _y + _h);
	}
	
	public static Bounds fromXYWH(Number _x, Number _y, Number _w, Number _h)
	{
		// Null components become zero, so fromXYWH(null, 5, 10, null) gives left 0, top 5, right
		// 10, bottom 5.
		if (_x == null) _x = 0;
		if (_y == null) _y = 0;
		if (_w == null) _w = 0;
		if (_h == null) _h = 0;
		
		return new Bounds(_x.doubleValue(), _y.doubleValue(), _x.doubleValue() + _w.doubleValue(), _y.doubleValue() + _h.doubleValue());
	}

	private double left;
	private double top;
	private double right;
	private double bottom;
	private double width;
	private double height;

	public Bounds(double _left, double _top, double _right, double _bottom)
	{
		left = _left;
		top = _top;
		right = _right;
		bottom = _bottom;
		width = _right - _left;
		height = _bottom - _top;
	}

	public double getWidth()
	{
		return width;
	}
	
	public double getHeight()
	{
		return height;
	}
	
	public double getLeft()
	{
		return left;
	}
	
	public double getRight()
	{
		return right;
	}
	
	public double getTop()
	{
		return top;
	}
	
	public double getBottom()
	{
		return bottom;
	}
	
	public boolean containsPoint(IRSPoint _point)
	{
		return containsPointXY(_point.getX(), _point.getY());
	}
	
	public boolean containsPointXY(double _x, double _y)
	{
		// Half-open test: left and top edges count as inside, right and bottom as outside, so for
		// Bounds(0,0,10,10) the point x=10 is excluded.
		return _x >= left && _x < right && _y >= top && _y < bottom;
	}
	
	@Override
	public String toString()
	{
		return "Bounds[" + this.getLeft() + "," + this.getTop() + "," + this.getWidth() + "," + this.getHeight() + "]";
	}
}
