/*
 * Computes a continuous min/max domain for a continuous data item over every data point, either by
 * fitting raw values or by first aggregating them per combination of categorical tuples. resolve
 * reads the type, over and negative settings from an optional aggregation capability and collects
 * the categorical items whose tuples split the points into bins. It then feeds each numeric value
 * into one Aggregator, or into a per-bin Aggregator whose min and max are fitted into an outer
 * one. Results are cached per resolver under a key made from source index, type, negative mode and
 * over slot, so repeated calls return the same domain object.
 */
package com.ibm.vipr.internal.data;

import com.ibm.vipr.api.ContDomain;
import com.ibm.vipr.renderingservice.api.IRSCapability;
import com.ibm.vipr.renderingservice.data.IRSDataItem;
import com.ibm.vipr.renderingservice.data.IRSDataPoint;
import com.ibm.vipr.renderingservice.data.RSDataItemType;
import com.ibm.vipr.renderingservice.data.RSValueType;
import com.ibm.vipr.renderingservice.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A helper class for data item factories. Allows data items to pre-calculate
 * value domains in origin space.
 */
class DomainResolver
{
	/**
	 * Aggregation types: fit tracks raw min/max, sum and average fit the per-sign total or mean,
	 * and accumulate fits each running total.
	 */
	private static final String TYPE_FIT = "fit";
	private static final String TYPE_SUM = "sum";
	private static final String TYPE_AVERAGE = "average";
	private static final String TYPE_ACCUMULATE = "accumulate";

	/**
	 * Negative-value modes applied in visit; ignore drops the value, aggregate and absolute count
	 * it as positive, and separate keeps its own total and count.
	 */
	private static final String NEGATIVE_IGNORE = "ignore";
	private static final String NEGATIVE_ABSOLUTE = "absolute";
	private static final String NEGATIVE_AGGREGATE = "aggregate";
	private static final String NEGATIVE_SEPARATE = "separate";

	/**
	 * An accumulator for domain values that supports fit/sum/average
	 * base aggregation, negative value handling and aggregating positive
	 * and negative accumulators.
	 */
	private static class Aggregator
	{
		final String type;
		final String negative;

		/**
		 * _min greater than _max marks a domain with no fitted value yet; _fit replaces both
		 * bounds on the first value.
		 */
		private double _min;
		private double _max;

		/**
		 * Per-sign totals and counts; with separate sum, values 3, -2, 5 give a positive total of
		 * 8 and a negative total of -2.
		 */
		private double _vPos;
		private double _vNeg;
		private int _cPos;
		private int _cNeg;

		public Aggregator(String _type, String _negative)
		{
			type = _type;
			negative = _negative;

			_min = 1;
			_max = 0;

			_vPos = 0;
			_vNeg = 0;
			_cPos = 0;
			_cNeg = 0;
		}

		public boolean isEmpty()
		{
			return (_cPos < 1 && _cNeg < 1);
		}

		public void visit(double _value)
		{
			double v = _value;

			// Double.compare orders -0.0 below 0, so -0.0 takes the negative path.
			boolean isNegative = (Double.compare(v, 0) < 0);

			if (isNegative)
			{
				switch (negative)
				{
				case NEGATIVE_IGNORE:
					return;
				case NEGATIVE_AGGREGATE:
					isNegative = false;
					break;
				case NEGATIVE_SEPARATE:
					break;
				case NEGATIVE_ABSOLUTE:
					v = Math.abs(v);
					isNegative = false;
					break;
				default:
					throw new Error("Unhandled negative handling: " + negative);
				}
			}

			boolean fit = false;

			switch (type)
			{
			case TYPE_FIT:
				fit = true;
				break;
			case TYPE_ACCUMULATE:
				if (isNegative)
				{
					// The running total is fitted after each step; 2, 3, -1 under aggregate give
					// totals 2, 5, 4 and a domain of [2, 5].
					v = _vNeg += v;
				}
				else
				{
					v = _vPos += v;
				}
				fit = true;
				break;
			case TYPE_AVERAGE:
			case TYPE_SUM:
				// Sum and average only add here; fitting is deferred to _aggregate.
				if (isNegative)
				{
					_vNeg += v;
				}
				else
				{
					_vPos += v;
				}
				break;
			default:
				throw new Error("Unhandled aggregation type: " + type);
			}

			if (isNegative)
			{
				_cNeg += 1;
			}
			else
			{
				_cPos += 1;
			}

			if (fit)
			{
				_fit(v);
			}
		}

		public ContDomain toContDomain()
		{
			if (isEmpty())
			{
				return ContDomain.EMPTY;
			}

			// _aggregate only fits the same totals again on a repeated call, so calling this more
			// than once gives the same bounds.
			_aggregate();
			return new ContDomain(_min, _max);
		}

		/**
		 * Passes this bin's min and max to the output as two values, so the output domain spans
		 * every non-empty bin's extremes.
		 */
		public void applyTo(Aggregator _output)
		{
			if (!isEmpty())
			{
				_aggregate();
				_output.visit(_min);
				_output.visit(_max);
			}
		}

		private void _fit(double _value)
		{
			boolean initDomain = Double.compare(_min, _max) > 0;

			if (initDomain ||
				Double.compare(_value, _min) < 0)
			{
				_min = _value;
			}

			if (initDomain ||
				Double.compare(_value, _max) > 0)
			{
				_max = _value;
			}
		}

		private void _aggregate()
		{
			if (TYPE_SUM.equals(type) ||
				TYPE_AVERAGE.equals(type))
			{
				double valuePos = _vPos;
				double valueNeg = _vNeg;

				if (TYPE_AVERAGE.equals(type))
				{
					// A single value already equals its mean, so division happens only for counts
					// above one; positives 4 and 6 give 10 / 2 = 5.
					if (_cNeg > 1)
					{
						valueNeg /= _cNeg;
					}

					if (_cPos > 1)
					{
						valuePos /= _cPos;
					}
				}

				// Totals are fitted only for a sign that was seen, so sum over 3 and 5 yields [8,
				// 8] rather than being widened to 0.
				if (_cNeg > 0)
				{
					_fit(valueNeg);
				}

				if (_cPos > 0)
				{
					_fit(valuePos);
				}
			}
		}
	}

	/**
	 * Gives each categorical item a mixed-radix stride, the product of earlier item sizes, and -1
	 * to others; sizes 3 and 4 give offsets [1, 3] and a volume of 12. A size-1 item gets 0, since
	 * its relative index is always 0.
	 */
	static int[] buildOffsets(List<? extends DataItem<?>> _dataItems, boolean _includeVolume)
	{
		int len = _dataItems.size();
		int[] result = new int[len + (_includeVolume ? 1 : 0)];

		int volume = 1;

		for (int i = 0; i < len; ++i)
		{
			DataItem<?> dataItem = _dataItems.get(i);

			if (dataItem.getType() == RSDataItemType.Cat)
			{
				CatDataItem catDataItem = (CatDataItem)dataItem;

				int size = catDataItem.end - catDataItem.start;

				result[i] = (size == 1) ? 0 : volume;

				volume *= size;
			}
			else
			{
				result[i] = -1;
			}
		}

		if (_includeVolume)
		{
			result[len] = volume;
		}

		return result;
	}

	/**
	 * Pre-fills with nulls so callers can set any index below _size directly.
	 */
	static <T> List<T> createFixed(int _size)
	{
		ArrayList<T> result = new ArrayList<T>(_size);

		for (int i = 0; i < _size; ++i)
		{
			result.add(null);
		}

		return result;
	}

	private final List<DataItem<?>> dataItems;
	private final List<IRSDataPoint> dataPoints;
	private final List<Slot> slots;
	private final Map<String, ContDomain> cache;

	public DomainResolver(List<DataItem<?>> _dataItems, List<IRSDataPoint> _dataPoints, List<Slot> _slots)
	{
		dataItems = _dataItems;
		dataPoints = _dataPoints;
		slots = _slots;
		cache = new HashMap<String, ContDomain>();
	}

	public ContDomain resolve(ContDataItem _contDataItem, IRSCapability _aggregation)
	{
		String type = TYPE_FIT;
		String negative = null;
		String over = null;

		if (_aggregation != null)
		{
			Map<String, Object> attr = _aggregation.getAttributes();

			if (attr.containsKey("type"))
			{
				type = (String)attr.get("type");
			}

			if (attr.containsKey("over"))
			{
				over = (String)attr.get("over");
			}

			if (attr.containsKey("negative"))
			{
				negative = (String)attr.get("negative");
			}
		}

		// Fit and accumulate default to folding negatives into the positive side; sum and average
		// keep them separate.
		if (negative == null)
		{
			negative = (TYPE_FIT.equals(type) || TYPE_ACCUMULATE.equals(type))
				? NEGATIVE_AGGREGATE
				: NEGATIVE_SEPARATE
				;
		}

		// The key covers every setting that changes the result, with an empty over part when no
		// over slot is given.
		String name = StringUtil.format("{0}[{1}-{2}:{3}]",
			_contDataItem.sourceIndex,
			type,
			negative,
			(over != null) ? over : ""
			);

		ContDomain result = cache.get(name);

		if (result != null)
		{
			return result;
		}

		Slot overSlot = null;
		List<CatDataItem> ordinalItems = new ArrayList<>();

		int[] offsets = null;
		int dataItemCount = 0;
		List<Aggregator> bins = null;

		// Without over, viz slots are skipped; with over, the matching viz slot is remembered but
		// contributes no items, while other slots add their column-bound categorical items,
		// swapped for the dataItems entry at their source index and kept once each.
		for (Slot slot : slots)
		{
			if (over == null && slot.forViz)
			{
				continue;
			}
			else if (slot.forViz && slot.getName().equals(over))
			{
				overSlot = slot;
				continue;
			}

			for (IRSDataItem rsDataItem : slot.getDataItems())
			{
				CatDataItem catDataItem = (rsDataItem.getType() == RSDataItemType.Cat)
					? (CatDataItem)rsDataItem
					: null
					;

				if (catDataItem != null && catDataItem.sourceIndex >= 0 && catDataItem.colIndex >= 0)
				{
					catDataItem = (CatDataItem)dataItems.get(catDataItem.sourceIndex);

					if (!ordinalItems.contains(catDataItem))
					{
						ordinalItems.add(catDataItem);
					}
				}
			}
		}

		// An over name that matches no viz slot fails rather than silently aggregating over every
		// slot.
		if (over != null && overSlot == null)
		{
			throw new Error("Invalid over slot: " + over);
		}

		// Unmapped categorical items that have a column are appended as further binning
		// dimensions.
		for (DataItem<?> dataItem : dataItems)
		{
			if (dataItem != null && dataItem.getType() == RSDataItemType.Cat &&
			    !dataItem.mapped && dataItem.colIndex >= 0)
			{
				ordinalItems.add((CatDataItem)dataItem);
			}
		}

		Aggregator domain;

		// Binning applies only to non-fit types with at least one ordinal item; the outer
		// aggregator then fits bin extremes with negatives folded in.
		if (TYPE_FIT.equals(type) || 0 >= ordinalItems.size())
		{
			domain = new Aggregator(type, negative);
		}
		else
		{
			offsets = buildOffsets(ordinalItems, true);
			dataItemCount = ordinalItems.size();
			bins = createFixed(offsets[dataItemCount]);
			domain = new Aggregator(TYPE_FIT, NEGATIVE_AGGREGATE);
		}

		for (IRSDataPoint rsDP : dataPoints)
		{
			DataPoint dp = (DataPoint)rsDP;
			Value value = (Value)dp.datum(_contDataItem);

			assert(value != null);

			// Missing and non-numeric values are skipped and add nothing to any count.
			if (value.getValueType() == RSValueType.Numeric && null != value.getValue())
			{
				double v = ((Number)value.getValue()).doubleValue();

				if (bins != null)
				{
					// The bin index sums stride times tuple index relative to start; offsets [1,
					// 3] with relative indices 2 and 1 give 2 + 3 = 5.
					int ordinal = 0;

					for (int iDataItem = 0; iDataItem < dataItemCount; ++iDataItem)
					{
						CatDataItem catDataItem = ordinalItems.get(iDataItem);

						ordinal += offsets[iDataItem] * (
							((Tuple)dp.datum(catDataItem)).index -
							catDataItem.start
							);
					}

					Aggregator bin = bins.get(ordinal);

					if (bin == null)
					{
						// Bins are created on first use, so combinations with no values stay null
						// and are skipped below.
						bins.set(ordinal, bin = new Aggregator(type, negative));
					}

					bin.visit(v);
				}
				else
				{
					domain.visit(v);
				}
			}
		}

		if (bins != null)
		{
			for (Aggregator bin : bins)
			{
				if (bin != null)
				{
					bin.applyTo(domain);
				}
			}
		}

		// An empty aggregator yields ContDomain.EMPTY, which is cached like any other result.
		result = domain.toContDomain();
		cache.put(name, result);

		return result;
	}
}
