/*
 * Holds a color together with an optional relative position (at) and an optional absolute value,
 * either of which may be null. The factories choose which of the two are set, and the private
 * constructor stores them unchanged.
 */
package com.ibm.vipr.util;

import com.ibm.vipr.api.IColor;
import com.ibm.vipr.api.IColorStop;
import com.ibm.vipr.renderingservice.api.IRSColorStop;

public class ColorStop implements IColorStop {

		public static IColorStop createAbsolute(IColor color_, double value_) {
			return new ColorStop(color_, null, value_);
		}

		public static IColorStop createRelative(IColor color_, double at_) {
			return new ColorStop(color_, at_, null);
		}
		
		public static IColorStop create(IColor color_, double at_, double value_) {
			return new ColorStop(color_, at_, value_);
		}
		
	public static IColorStop immutable(IColorStop stop_) {
		if (stop_ == null) {
			return null;
		} else if (stop_ instanceof ColorStop) {
			// A ColorStop is returned as is because its fields are final; any other implementation
			// is copied field by field, keeping the same color reference.
			return stop_;
		} else {
			return new ColorStop(
					stop_.getColor(),
					stop_.getAt(),
					stop_.getValue());
		}
	}
		
		/**
		 * The color goes through Color.fromRSColor, which casts or copies it, while at and value
		 * are carried over as given.
		 */
		public static IColorStop fromRSColorStop(IRSColorStop stop_) {
			if (stop_ == null) {
				return null;
			} else {
				return new ColorStop(
						Color.fromRSColor(stop_.getColor()),
						stop_.getAt(),
						stop_.getValue());
			}
		}

		private final IColor color;
		private final Number at;
		private final Number value;
		
		private ColorStop(IColor color_, Number at_, Number value_) {
			color = color_;
			at = at_;
			value = value_;
		}
		
		@Override
		public IColor getColor() {
			return color;
		}
		
		@Override
		public Number getAt() {
			return at;
		}
		
		@Override
		public Number getValue() {
			return value;
		}
		
}
