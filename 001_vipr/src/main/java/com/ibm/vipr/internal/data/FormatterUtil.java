/*
 * Supplies IRSFormatter instances: shared default formatters for data and label captions, an
 * adapter over a host IFormatter, and a date formatter whose SimpleDateFormat pattern is built
 * from the date and time parts that temporal attributes report.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.data.IFormatter;
import com.ibm.vipr.renderingservice.data.IRSFormatter;
import com.ibm.vipr.renderingservice.data.IRSTemporalAttributes;
import com.ibm.vipr.renderingservice.data.RSFormatKind;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A helper class for formatter creation.
 */
class FormatterUtil
{
	private static final String DATE_SEP = "-";
	private static final String DATETIME_SEP = " ";
	private static final String TIME_SEP = ":";
	private static final String FRACTION_SEP  = ".";

	/**
	 * Shared instance returned for the Label kind.
	 */
	private static IRSFormatter labelFormatter = new IRSFormatter()
	{
		@Override
		public String format(Object _value)
		{
			// A null (missing) value gives an empty caption.
			return _value == null ? "" : _value.toString();
		}
	};

	/**
	 * Shared instance for the Data kind; numbers go through the default-locale number format as
	 * doubles, other values use toString.
	 */
	private static IRSFormatter dataFormatter = new IRSFormatter()
	{
		@Override
		public String format(Object _value)
		{
			if (_value instanceof Number)
			{
				Number value = (Number)_value;
				return NumberFormat.getNumberInstance().format(value.doubleValue());
			}
			return _value == null ? "" : _value.toString();
		}
	};

	/**
	 * Adapts a host IFormatter to IRSFormatter by forwarding each value unchanged.
	 */
	private static class HostFormatter implements IRSFormatter
	{
		@Override
		public String format(Object _value)
		{
			return hostFormatter.format(_value);
		}

		private final IFormatter hostFormatter;

		private HostFormatter(IFormatter _hostFormatter)
		{
			hostFormatter = _hostFormatter;
		}
	}

	public static IRSFormatter createHostFormatter(IFormatter _hostFormatter)
	{
		return new HostFormatter(_hostFormatter);
	}

	/**
	 * Only Data and Label are handled; any other kind throws.
	 */
	public static IRSFormatter createDefaultFormatter(RSFormatKind _kind)
	{
		switch (_kind)
		{
		case Data:
			return dataFormatter;
		case Label:
			return labelFormatter;
		default:
			throw new Error("Unknown format kind");
		}
	}

	/**
	 * Year, month, day, hour and minute give "yyyy-MM-dd HH:mm"; a time with only minute and
	 * second gives "mm:ss", since minute gets ':' only after an hour, while second and fraction
	 * get a separator whenever the pattern is non-empty.
	 */
	public static IRSFormatter createDefaultTemporalFormatter(RSFormatKind _kind, IRSTemporalAttributes _attributes)
	{
		StringBuilder pattern = new StringBuilder();

		if (_attributes.hasDate())
		{
			if (_attributes.hasYear())
			{
				pattern.append("yyyy");
			}

			if (_attributes.hasMonth())
			{
				if (pattern.length() > 0) pattern.append(DATE_SEP);
				pattern.append("MM");
			}

			if (_attributes.hasDay())
			{
				if (pattern.length() > 0) pattern.append(DATE_SEP);
				pattern.append("dd");
			}
		}

		if (_attributes.hasTime())
		{
			if (pattern.length() > 0) pattern.append(DATETIME_SEP);

			if (_attributes.hasHour())
			{
				pattern.append("HH");
			}

			if (_attributes.hasMinute())
			{
				if (_attributes.hasHour()) pattern.append(TIME_SEP);
				pattern.append("mm");
			}

			if (_attributes.hasSecond())
			{
				if (pattern.length() > 0) pattern.append(TIME_SEP);
				pattern.append("ss");
			}

			if (_attributes.hasFraction())
			{
				if (pattern.length() > 0) pattern.append(FRACTION_SEP);
				// Three digits, so 5 milliseconds print as ".005".
				pattern.append("SSS");
			}
		}
		// Built once with the default locale and time zone, and reused by every call of the
		// returned formatter.
		final SimpleDateFormat formatter = new SimpleDateFormat(pattern.toString());

		return new IRSFormatter()
		{
			@Override
			public String format(Object _value)
			{
				// Any non-Date value, null included, formats as an empty string.
				if (_value instanceof Date)
				{
					return formatter.format((Date)_value);
				}
				else
				{
					return "";
				}
			}
		};
	}
}
