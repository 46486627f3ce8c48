/*
 * Describes a named capability tied to a slot, plus a string-keyed attribute map; static factories
 * build the generic, limit and aggregate forms, and attr fills attributes by chaining. Callers
 * only ever see attributes through a read-only view of the same map, so later attr calls stay
 * visible there.
 */
package com.ibm.vipr.renderingservice.util;

import com.ibm.vipr.renderingservice.api.IRSCapability;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Capability implements IRSCapability {
	public static final String Limit = "limit";
	public static final String LimitSize = "n";
	public static final String Aggregate = "aggregate";
	public static final String AggregateOver = "over";
	public static final String AggregateNegative = "negative";
	public static final String AggregateType = "type";

	private final String slot;
	private final String name;
	private final Map<String, Object> attributes;
	/**
	 * Unmodifiable view over attributes, returned by getAttributes so outside code cannot change
	 * entries.
	 */
	private final Map<String, Object> readOnlyAttributes;

	public String getSlot() {
		return slot;
	}

	public String getName() {
		return name;
	}

	public Map<String, Object> getAttributes() {
		return readOnlyAttributes;
	}

	private Capability(String _slot, String _name) {
		slot = _slot;
		name = _name;
		attributes = new HashMap<String, Object>();
		readOnlyAttributes = Collections.unmodifiableMap(attributes);
	}

	public static Capability create(String _slot, String _name) {
		return new Capability(_slot, _name);
	}

	public static Capability limit(String _slot, int _size) {
		return new Capability(_slot, Limit).attr(LimitSize, _size);
	}

	public static Capability aggregate(String _slot, String _over, AggregationCapability _type,
			NegativeHandlingCapability _negative) {
		// A null type or negative handling falls back to Sum and Separate; the enums' strings are
		// stored, not the enums themselves.
		return new Capability(_slot, Aggregate)
				.attr(AggregateOver, _over)
				.attr(AggregateNegative,
						(_negative != null ? _negative : NegativeHandlingCapability.Separate).value())
				.attr(AggregateType, (_type != null ? _type : AggregationCapability.Sum).value());
	}

	public Capability attr(String name, Object value) {
		// A repeated name overwrites the earlier value.
		attributes.put(name, value);

		return this; // for chaining
	}
}
