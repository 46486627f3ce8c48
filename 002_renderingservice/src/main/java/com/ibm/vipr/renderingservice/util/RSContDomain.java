package com.ibm.vipr.renderingservice.util;

import com.ibm.vipr.renderingservice.data.IRSContDomain;

import java.util.Objects;

/// <summary>
/// Default implementation of the <code>IRSContDomain</code> interface.
/// </summary>
public class RSContDomain implements IRSContDomain {

	//-------------------------------------------------------------------------------------------------
	
	/// <summary>
	/// Gets the min.
	/// </summary>
	///
	/// <value>
	/// The min.
	/// </value>
	@Override
	public double getMin() {
		return this.min;
	}
	private final double min;

	//-------------------------------------------------------------------------------------------------
	
	/// <summary>
	/// Gets the max.
	/// </summary>
	///
	/// <value>
	/// The max.
	/// </value>
	@Override
	public double getMax() {
		return this.max;
	}
	private final double max;

	//-------------------------------------------------------------------------------------------------
	
	/// <summary>
	/// Gets a value indicating whether the explicit.
	/// </summary>
	///
	/// <value>
	///   <c>true</c> if explicit; otherwise, <c>false</c>.
	/// </value>
	@Override
	public boolean isExplicit() {
		return this.explicit;
	}
	private final boolean explicit;

	//-------------------------------------------------------------------------------------------------
	
	/// <summary>
	/// Gets a value indicating whether the empty.
	/// </summary>
	///
	/// <value>
	///   <c>true</c> if empty; otherwise, <c>false</c>.
	/// </value>
	@Override
	public boolean isEmpty() {
		return this.empty;
	}
	private final boolean empty;

	//-------------------------------------------------------------------------------------------------
	
	/// <summary>
	/// Indicates whether this instance and a specified object are equal.
	/// </summary>
	///
	/// <param name="_obj">Another object to compare to.</param>
	///
	/// <returns>
	/// True if <paramref name="_obj"/> is a <code>IRSContDomain</code> with the same values; otherwise, false.
	/// </returns>
	@Override
	public boolean equals(Object _obj) {
		// Object.equals is identity, so the same instance short-circuits here.
		if (super.equals(_obj))
			return true;

		// Any IRSContDomain implementation can compare equal through its getters, not just this
		// class. A null argument fails instanceof.
		if (!(_obj instanceof IRSContDomain))
			return false;
		
		IRSContDomain obj = (IRSContDomain)_obj;
		
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This agrees
		// with the hash built from boxed Doubles in the constructor, keeping equals and hashCode
		// consistent.
		return
				Double.compare(obj.getMax(), this.getMax()) == 0 &&
				Double.compare(obj.getMin(), this.getMin()) == 0 &&
				obj.isExplicit() == this.isExplicit() &&
				obj.isEmpty() == this.isEmpty();
	}
	//-------------------------------------------------------------------------------------------------
	
	
	/// <summary>
	/// Returns a hash code for this instance.
	/// </summary>
	///
	/// <returns>
	/// A hash code for this instance, suitable for use in hashing algorithms and data
	/// 	structures like a hash table.
	/// </returns>
	@Override
	public int hashCode() {
		// The hash is computed once in the constructor. That is valid only because every field it
		// uses is final.
		return hashCode;
	}
	private final int hashCode;

	//-------------------------------------------------------------------------------------------------
	
	/// <summary>
	/// Initializes a new empty instance of the <see cref="RSContDomain"/> class.
	/// </summary>
	public RSContDomain() {
		// An empty domain is 0..0, not explicit. It equals only other empty domains that also have
		// min and max 0.0. For example, RSContDomain(1, 2, false, true) is not equal to it.
		this(0.0, 0.0, false, true);
	}
	//-------------------------------------------------------------------------------------------------
	
	
	/// <summary>
	/// Initializes a new instance of the <see cref="RSContDomain"/> class.
	/// </summary>
	///
	/// <param name="_min">The min.</param>
	/// <param name="_max">The max.</param>
	public RSContDomain(double _min, double _max) {
		// Creates a non-empty, non-explicit domain. Nothing checks that _min <= _max.
		this(_min, _max, false, false);
	}
	//-------------------------------------------------------------------------------------------------
	
	
	/// <summary>
	/// Initializes a new instance of the <see cref="RSContDomain"/> class.
	/// </summary>
	///
	/// <param name="_min">The min.</param>
	/// <param name="_max">The max.</param>
	/// <param name="_explicit">if set to <c>true</c> [explicit].</param>
	public RSContDomain(double _min, double _max, boolean _explicit) {
		this(_min, _max, _explicit, false);
	}
	//-------------------------------------------------------------------------------------------------
	
	
	/// <summary>
	/// Initializes a new instance of the <see cref="RSContDomain"/> class.
	/// </summary>
	///
	/// <param name="_min">The min.</param>
	/// <param name="_max">The max.</param>
	/// <param name="_explicit">if set to <c>true</c> [explicit].</param>
	/// <param name="_empty">if set to <c>true</c> [empty].</param>
	public RSContDomain(double _min, double _max, boolean _explicit, boolean _empty) {
		this.min = _min;
		this.max = _max;
		this.explicit = _explicit;
		this.empty = _empty;
		// Must run after all four fields are assigned, or the cached hash would see default
		// values.
		this.hashCode = Objects.hash(this.min, this.max, this.explicit, this.empty);
	}

}
