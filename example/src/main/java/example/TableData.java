package example;

import com.ibm.vipr.api.ICapability;
import com.ibm.vipr.data.DataItemType;
import com.ibm.vipr.data.FormatKind;
import com.ibm.vipr.data.ICatDataItem;
import com.ibm.vipr.data.IContDataItem;
import com.ibm.vipr.data.IContDomain;
import com.ibm.vipr.data.IDataItem;
import com.ibm.vipr.data.IDataPoint;
import com.ibm.vipr.data.IDataSet;
import com.ibm.vipr.data.IDataSetMapping;
import com.ibm.vipr.data.IDecorated;
import com.ibm.vipr.data.IFormatter;
import com.ibm.vipr.data.IItem;
import com.ibm.vipr.data.IItemClass;
import com.ibm.vipr.data.IItemClassSet;
import com.ibm.vipr.data.ISlotMapping;
import com.ibm.vipr.data.ITuple;
import com.ibm.vipr.data.IVIPRData;
import com.ibm.vipr.data.IValue;
import com.ibm.vipr.data.ValueType;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A host's table in the com.ibm.vipr.data form: one data set, one data item a column (a String
 * column is categorical, its tuples the distinct values in order; a number column is continuous,
 * an empty cell missing) and one data point a row.
 */
public class TableData implements IVIPRData, IDataSet {

	private final List<IDataItem> columns = new ArrayList<>();
	private final List<IDataPoint> points = new ArrayList<>();

	/**
	 * @param _names the column names
	 * @param _types each column's type
	 * @param _rows the cells: String for a categorical column, Number or null for a continuous one
	 */
	public TableData(List<String> _names, List<DataItemType> _types, List<Object[]> _rows) {
		List<Map<Object, Integer>> tupleIndexes = new ArrayList<>();
		for (int c = 0; c < _names.size(); c++) {
			Map<Object, Integer> indexes = new HashMap<>();
			tupleIndexes.add(indexes);
			if (_types.get(c) == DataItemType.Cat) {
				List<ITuple> tuples = new ArrayList<>();
				for (Object[] row : _rows) {
					if (!indexes.containsKey(row[c])) {
						indexes.put(row[c], tuples.size());
						tuples.add(new Tuple(String.valueOf(row[c])));
					}
				}
				columns.add(new CatColumn(_names.get(c), tuples));
			} else {
				columns.add(new ContColumn(_names.get(c)));
			}
		}
		for (Object[] row : _rows) {
			points.add(new Point(row, tupleIndexes));
		}
	}

	/**
	 * Reads "category,value" lines; an empty value is missing.
	 */
	public static TableData fromCsv(BufferedReader _reader) throws IOException {
		List<Object[]> rows = new ArrayList<>();
		String line;
		while ((line = _reader.readLine()) != null) {
			if (line.isBlank()) {
				continue;
			}
			String[] cells = line.split(",", -1);
			String value = cells.length > 1 ? cells[1].trim() : "";
			rows.add(new Object[] { cells[0].trim(), value.isEmpty() ? null : Double.valueOf(value) });
		}
		return new TableData(List.of("Category", "Value"), List.of(DataItemType.Cat, DataItemType.Cont), rows);
	}

	/**
	 * Maps each named slot of the first data set to the given column indexes.
	 */
	public static ISlotMapping mapping(Map<String, List<Integer>> _slots) {
		IDataSetMapping dataSetMapping = _slotRef -> _slots.get(_slotRef.name);
		return _index -> _index == 0 ? dataSetMapping : null;
	}

	@Override
	public IDataSet getDataSetAt(int _index) {
		return _index == 0 ? this : null;
	}

	@Override
	public int getDecorationsVersion() {
		return 0;
	}

	@Override
	public int getDataItemCount() {
		return columns.size();
	}

	@Override
	public IDataItem getDataItem(int _index) {
		return columns.get(_index);
	}

	@Override
	public Iterable<IDataPoint> getDataPoints() {
		return points;
	}

	@Override
	public boolean hasDecoration(String _key) {
		return false;
	}

	@Override
	public Object getDecoration(String _key) {
		return null;
	}

	/** A node without decorations. */
	private static class Node implements IDecorated {
		@Override
		public boolean hasDecoration(String _key) {
			return false;
		}

		@Override
		public Object getDecoration(String _key) {
			return null;
		}
	}

	/** A caption that serves as item, item class and unique name. */
	private static class Caption extends Node implements IItem, IItemClass, IItemClassSet {
		private final String caption;

		Caption(String _caption) {
			caption = _caption;
		}

		@Override
		public String getCaption(FormatKind _kind) {
			return caption;
		}

		@Override
		public String getSubCaption(FormatKind _kind) {
			return null;
		}

		@Override
		public String getUniqueName() {
			return caption;
		}

		@Override
		public int getItemClassCount() {
			return 1;
		}

		@Override
		public IItemClass getItemClass(int _index) {
			return this;
		}
	}

	private static class Tuple extends Node implements ITuple {
		private final Caption item;

		Tuple(String _caption) {
			item = new Caption(_caption);
		}

		@Override
		public int getItemClassSetIndex() {
			return 0;
		}

		@Override
		public IItem getItem(int _index) {
			return item;
		}
	}

	private static class CatColumn extends Node implements ICatDataItem {
		private final Caption itemClass;
		private final List<ITuple> tuples;

		CatColumn(String _name, List<ITuple> _tuples) {
			itemClass = new Caption(_name);
			tuples = _tuples;
		}

		@Override
		public DataItemType getType() {
			return DataItemType.Cat;
		}

		@Override
		public int getItemClassSetCount() {
			return 1;
		}

		@Override
		public IItemClassSet getItemClassSet(int _index) {
			return itemClass;
		}

		@Override
		public int getTupleCount() {
			return tuples.size();
		}

		@Override
		public int getDataWindowStart() {
			return 0;
		}

		@Override
		public int getDataWindowEnd() {
			return tuples.size();
		}

		@Override
		public ITuple getTuple(int _index) {
			return tuples.get(_index);
		}
	}

	/** The domain is left to the library; captions use its default formatter. */
	private static class ContColumn extends Node implements IContDataItem {
		private final Caption itemClass;

		ContColumn(String _name) {
			itemClass = new Caption(_name);
		}

		@Override
		public DataItemType getType() {
			return DataItemType.Cont;
		}

		@Override
		public IItemClass getItemClass() {
			return itemClass;
		}

		@Override
		public IFormatter getFormatter(FormatKind _kind) {
			return null;
		}

		@Override
		public IContDomain getDomain(ICapability _capability, String _aggrKey) {
			return null;
		}
	}

	private static class Value extends Node implements IValue {
		private final Number value;

		Value(Number _value) {
			value = _value;
		}

		@Override
		public ValueType getValueType() {
			return ValueType.Numeric;
		}

		@Override
		public String getCaption(FormatKind _kind) {
			return value.toString();
		}

		@Override
		public Object getValue() {
			return value;
		}
	}

	/** A row: a tuple index for a categorical column, a value (null when missing) for a continuous one. */
	private static class Point extends Node implements IDataPoint {
		private final Object[] row;
		private final List<Map<Object, Integer>> tupleIndexes;

		Point(Object[] _row, List<Map<Object, Integer>> _tupleIndexes) {
			row = _row;
			tupleIndexes = _tupleIndexes;
		}

		@Override
		public int getTupleIndex(int _dataItemIndex) {
			return tupleIndexes.get(_dataItemIndex).get(row[_dataItemIndex]);
		}

		@Override
		public IValue getValue(int _dataItemIndex) {
			return row[_dataItemIndex] == null ? null : new Value((Number) row[_dataItemIndex]);
		}
	}
}
