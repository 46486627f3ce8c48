/*
 * Holds one visualization definition: slot groups, slots, data sets, properties, value-only
 * configuration, capabilities and metadata entries, with name lookups built once in the
 * constructor. applyUserConfig derives a filtered and overridden view. It always starts from the
 * unfiltered source definition, so configs never stack. extend appends a slot group, properties
 * and configuration, and returns a new root definition. Filtering runs in a fixed order: slots
 * first, then data sets rebuilt against the surviving slots, then properties checked against those
 * slots.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VizDef {
	/**
	 * Pairs a newly built slot ref with the data set name and slot name it points at. Filtering
	 * renumbers data sets, so the link can only be resolved by name once every kept data set
	 * exists.
	 */
	private static class SlotRefWithReference {
		public final SlotRef slot;
		public final String dataSetName, slotName;

		public SlotRefWithReference(final SlotRef _slot, final String _dataSetName, final String _slotName) {
			slot = _slot;
			dataSetName = _dataSetName;
			slotName = _slotName;
		}
	}

	/**
	 * Shared empty tag list, used as the parent tags of top-level properties so mergeTags returns
	 * each property's own tags unchanged.
	 */
	private final static List<String> Empty = Collections.<String>unmodifiableList(new ArrayList<String>(0));

	/**
	 * The unfiltered definition a configured view was derived from, or null when this definition
	 * is itself a root (built by create or extend).
	 */
	public final VizDef source;
	public final List<SlotGroupDef> slotGroups;
	public final List<SlotDef> slots;
	public final List<DataSetDef> dataSets;
	public final List<PropertyDef> properties;
	public final List<ValuePropertyDef<?>> configuration; // value properties only
	public final CapabilityDef capabilities;
	public final List<MetaDataEntryDef> metaDataEntries;

	/**
	 * Keys are property names, the names of children nested in groups, and every alias. When a key
	 * repeats, the later entry replaces the earlier one.
	 */
	private final Map<String, PropertyDef> propertyMap;
	private final Map<String, SlotDef> slotMap;
	private final Map<String, DataSetDef> dataSetMap;
	private final Map<String, MetaDataEntryDef> metaDataEntryMap;

	/**
	 * Linear search that returns the first slot with that name, or null when there is none.
	 */
	private static SlotDef findSlotDef(final List<SlotDef> _list, final String _name) {
		for (final SlotDef slot : _list) {
			if (slot.name.equals(_name)) {
				return slot;
			}
		}
		return null;
	}

	private static DataSetDef findDataSetDef(final ArrayList<DataSetDef> _dataSets, final String _name) {
		for (final DataSetDef dataSet : _dataSets) {
			if (dataSet.name.equals(_name)) {
				return dataSet;
			}
		}
		return null;
	}

	/**
	 * Applies per-slot overrides when the config is non-empty and drops slots the config doesn't
	 * list, unless they are mandatory. Geo slots get the same treatment for each of their
	 * segments. Every kept slot is appended to _allSlots, which acts as an output list. Groups
	 * whose kept slots are all hidden or dropped are left out.
	 */
	private static List<SlotGroupDef> filterSlots(final List<SlotGroupDef> _groups, final UserConfig _config, final List<SlotDef> _allSlots) {
		final List<SlotGroupDef> result = new ArrayList<>(_groups.size());

		// A null or empty config keeps every slot as it is and applies no overrides.
		final boolean emptyConfig = _config == null || _config.isEmpty();
		for (SlotGroupDef group : _groups) {
			List<SlotDef> slots = new ArrayList<>(group.slots.size());
			for (SlotDef slot : group.slots) {
				if (!emptyConfig) {
					if (slot.subType == SlotSubType.GeoSpatial) {
						GeoSlotDef geoSlot = (GeoSlotDef)slot;

						List<GeoSegmentDef> segments = geoSlot.segments;
						// A fresh list, so the loop below still reads the original segments while
						// the overridden, kept ones are collected here.
						segments = new ArrayList<>(segments.size());
						for (GeoSegmentDef segment : geoSlot.segments) {
							segment = segment.override(_config.getSlotOverride(segment));

							boolean list = _config.isSlotListed(segment);
							// A mandatory segment stays even when the config doesn't list it.
							if (!list && !segment.optional) {
								list = true;
							}
							if (list) {
								segments.add(segment);
							}
						}

						slot = geoSlot.override(_config.getSlotOverride(slot), segments);
					} else {
						slot = slot.override(_config.getSlotOverride(slot));
					}
				}

				// Example: an optional slot that isn't listed is dropped. A non-optional slot that
				// isn't listed is still kept.
				boolean list = emptyConfig || _config.isSlotListed(slot);
				if (!list && !slot.optional) {
					list = true;
				}
				if (list) {
					// Hidden slots stay out of the group's visible list but still reach _allSlots,
					// so data sets and palette checks can find them.
					if (!slot.hidden) {
						slots.add(slot);
					}
					_allSlots.add(slot);
				}
			}

			if (slots.size() > 0) {
				result.add(new SlotGroupDef(group.caption, group.description, slots));
			}
		}

		return result;
	}

	/**
	 * Rebuilds each data set against the surviving slots. A missing optional slot ref is skipped.
	 * A missing mandatory ref on an optional data set drops the whole set. A missing mandatory ref
	 * on a mandatory set throws. Kept sets are renumbered consecutively: if A, B and C exist and B
	 * is dropped, A gets 0 and C gets 1.
	 */
	private static List<DataSetDef> filterDataSets(final List<DataSetDef> _dataSets, final List<SlotDef> _slots) {
		// Advances only when a data set is kept. Refs built for a set that is later dropped are
		// discarded, so the next set can reuse the same index.
		int dataSetIndex = 0;
		final ArrayList<DataSetDef> dataSets = new ArrayList<DataSetDef>();
		final ArrayList<SlotRefWithReference> slotsWithReference = new ArrayList<SlotRefWithReference>();

		for (final DataSetDef dataSet : _dataSets) {
			boolean keepDataSet = true;

			final List<SlotRef> slotRefs = new ArrayList<>();
			for (final SlotRef slotRef : dataSet.slots) {
				final SlotDef slotDef = findSlotDef(_slots, slotRef.name);
				if (slotDef == null) {
					if (slotRef.optional || dataSet.optional) {
						if (!slotRef.optional && dataSet.optional) {
							keepDataSet = false;
						}
						continue;
					}
					throw new Error("Trying to exclude mandatory slot ref " + slotRef.name + " on non-optional data set " + dataSet.name);
				}

				final SlotRef newSlotRef = createSlotRef(slotDef, slotRef.optional, dataSetIndex);
				slotRefs.add(newSlotRef);

				final SlotRef reference = slotRef.getReference();
				if (reference != null) {
					// The data set name comes from the original list by the referenced slot's
					// original index. Matching later is by name because the indices change.
					slotsWithReference.add(new SlotRefWithReference(newSlotRef, _dataSets.get(reference.dataSetIndex).name, reference.name));
				}
			}

			// A data set left with no slot refs is dropped too, even when it was not marked
			// optional.
			if (keepDataSet && slotRefs.size() > 0) {
				dataSets.add(
					new DataSetDef(
						dataSetIndex++,
						slotRefs,
						dataSet.name,
						dataSet.optional,
						dataSet.suppressMissing,
						dataSet.needsSorted,
						dataSet.requiresValues,
						dataSet.uniqueDataPoints,
						dataSet.caption
					)
				);
			}
		}

		// Second pass, run after every kept set exists, because a reference may point to a data
		// set that comes later. It throws when the referenced data set or slot was filtered out.
		for (SlotRefWithReference slotRefLink : slotsWithReference) {
			final DataSetDef dataSet = findDataSetDef(dataSets, slotRefLink.dataSetName);
			final SlotRef slotRef = dataSet != null ? dataSet.getSlot(slotRefLink.slotName) : null;
			if (slotRef == null) {
				throw new Error(
					"Configuration excluded the slot \"" + slotRefLink.slotName +
					"\" on data set \"" + slotRefLink.dataSetName +
					"\", yet slot \"" + slotRefLink.slot.name + "\" references it"
				);
			}
			// Links the newly created ref, not the one from the original definition.
			slotRefLink.slot.setReference(slotRef);
		}

		return dataSets;
	}

	/**
	 * Walks the property tree recursively. Each node gets its tags merged with its parent's, its
	 * config override applied, and its visibility resolved from the config, with the parent's
	 * visibility as the implicit default. The palette rule checks _slots, so it sees only slots
	 * that survived filtering.
	 */
	private static List<PropertyDef> mapProperties(final List<PropertyDef> _properties, final UserConfig _config, final PropertyVisibility _implicitVisibility, final List<String> _parentTags, final List<SlotDef> _slots) {
		final List<PropertyDef> result = new ArrayList<PropertyDef>(_properties.size());

		for (final PropertyDef node : _properties) {
			final List<String> tags = mergeTags(_parentTags, node.tags);
			// With no config, no override applies and each node keeps its own visibility.
			final PropertyOverride override = (_config == null ? PropertyOverride.Empty : _config.getPropertyOverride(node));
			
			PropertyVisibility visibility = (_config == null ? node.visibility : _config.getPropertyVisibility(node, _implicitVisibility));

			if (node.type == PropertyType.Group) {
				final GroupPropertyDef group = (GroupPropertyDef)node;
				// Groups get a null visibility of their own. Their resolved visibility is passed
				// down as the implicit one for their children.
				result.add(group.override(override, tags, null, mapProperties(group.properties, _config, visibility, tags, _slots)));
				continue;
			}

			// if we have a palette property, for which a slot exists, then always display it
			if (node.type == PropertyType.Palette && ((PalettePropertyDef)node).slot != null && findSlotDef(_slots, ((PalettePropertyDef)node).slot.name) != null) {
				visibility = PropertyVisibility.Listed;
			}

			result.add(((ValuePropertyDef<?>)node).override(override, tags, visibility));
		}

		return result;
	}

	/**
	 * Applies only the config overrides. Tags and visibility carry over from each node unchanged.
	 */
	private static List<ValuePropertyDef<?>> mapConfiguration(final List<ValuePropertyDef<?>> _properties, final UserConfig _config) {
		final List<ValuePropertyDef<?>> result = new ArrayList<>(_properties.size());

		for (final ValuePropertyDef<?> node : _properties) {
			result.add(node.override(_config == null ? PropertyOverride.Empty : _config.getPropertyOverride(node), node.tags, node.visibility));
		}

		return result;
	}

	/**
	 * Returns one input as-is when the other is empty, so no copy is made. Otherwise it returns a
	 * deduplicated union in HashSet order: [a,b] and [b,c] give a, b and c in unspecified order.
	 */
	private static List<String> mergeTags(final List<String> tags1, final List<String> tags2) {
		if (tags1.isEmpty()) {
			return tags2;
		}
		if (tags2.isEmpty()) {
			return tags1;
		}

		final Set<String> merged = new HashSet<>(tags1);
		merged.addAll(tags2);
		return new ArrayList<String>(merged);
	}

	/**
	 * Registers a group's nested children before the group itself, and maps each alias to the same
	 * definition.
	 */
	private static void addProperties(final Map<String, PropertyDef> _map, final Iterable<? extends PropertyDef> _properties) {
		for (final PropertyDef def : _properties) {
			if (def.type == PropertyType.Group) {
				addProperties(_map, ((GroupPropertyDef)def).properties);
			}

			_map.put(def.name, def);
			for (String alias : def.aliases) {
				_map.put(alias, def);
			}
		}
	}

	/**
	 * Slots, groups and data sets are filtered only for a non-empty config. Properties and
	 * configuration are always remapped, taken from the passed definition rather than from its
	 * source. The result records the source, so applying another config later starts again from
	 * the unfiltered definition.
	 */
	public static VizDef applyUserConfig(final VizDef _vizDef, final UserConfig _config) {
		final VizDef source = _vizDef.source != null ? _vizDef.source : _vizDef;
		List<SlotGroupDef> slotGroups = source.slotGroups;
		List<SlotDef> slots = source.slots;
		List<DataSetDef> dataSets = source.dataSets;
		List<PropertyDef> properties = source.properties;
		List<ValuePropertyDef<?>> configuration = source.configuration;

		if (!(_config == null || _config.isEmpty())) {
			// A fresh list filled by filterSlots. It must be complete before filterDataSets
			// searches it.
			slots = new ArrayList<>(slots.size());
			slotGroups = filterSlots(slotGroups, _config, slots);
			dataSets = filterDataSets(source.dataSets, slots);
		}

		// Visibility defaults to Listed when there is no config.
		properties = mapProperties(_vizDef.properties, _config, (_config == null ? PropertyVisibility.Listed : _config.getImplicitVisibility()), Empty, slots);
		configuration = mapConfiguration(_vizDef.configuration, _config);

		return new VizDef(
			source,
			slotGroups,
			slots,
			dataSets,
			properties,
			configuration,
			_vizDef.capabilities,
			_vizDef.metaDataEntries
		);
	}

	/**
	 * Appends the slot group and adds a ref to each of its slots to every existing data set. It
	 * merges properties and configuration, checking name conflicts against the source's lookup
	 * map. The result has no source, so it serves as the base for later applyUserConfig calls.
	 */
	public VizDef extend(final SlotGroupDef _slotGroup, final Iterable<PropertyDef> _properties, final Iterable<ValuePropertyDef<?>> _configuration) {
		final VizDef source = this.source != null ? this.source : this;
		List<SlotGroupDef> slotGroups = source.slotGroups;
		List<SlotDef> slots = source.slots;
		List<DataSetDef> dataSets = source.dataSets;
		List<PropertyDef> properties = source.properties;
		List<ValuePropertyDef<?>> configuration = source.configuration;

		if (_slotGroup != null) {
			slotGroups = new ArrayList<>(slotGroups);
			slotGroups.add(_slotGroup);

			slots = new ArrayList<>(slots);
			slots.addAll(_slotGroup.slots);

			dataSets = new ArrayList<>(dataSets);

			final int dataSetCount = dataSets.size();
			for (int iDataSet = 0; iDataSet < dataSetCount; iDataSet++) {
				final DataSetDef dataSetDef = dataSets.get(iDataSet);

				final List<SlotRef> dataSetSlots = new ArrayList<>(dataSetDef.slots.size() + _slotGroup.slots.size());
				for (final SlotRef slotRef : dataSetDef.slots) {
					dataSetSlots.add(slotRef);
				}

				for (final SlotDef slot : _slotGroup.slots) {
					// The ref's index is the data set's position in the list, while the rebuilt
					// DataSetDef keeps its stored index.
					dataSetSlots.add(createSlotRef(slot, slot.optional, iDataSet));
				}

				dataSets.set(
					iDataSet,
					new DataSetDef(
						dataSetDef.index,
						dataSetSlots,
						dataSetDef.name,
						dataSetDef.optional,
						dataSetDef.suppressMissing,
						dataSetDef.needsSorted, 
						dataSetDef.requiresValues,
						dataSetDef.uniqueDataPoints,
						dataSetDef.caption
					)
				);
			}
		}

		if (_properties != null) {
			properties = extendProperties(properties, _properties, source.propertyMap);
		}
		if (_configuration != null) {
			configuration = extendConfiguration(configuration, _configuration, source.propertyMap);
		}

		return new VizDef(
			null,
			slotGroups,
			slots,
			dataSets,
			properties,
			configuration,
			source.capabilities,
			source.metaDataEntries
		);
	}

	/**
	 * Dispatches on the slot's subtype. Geo slots also get segment refs carrying the same index.
	 * Any other subtype becomes a plain SlotRef.
	 */
	public static SlotRef createSlotRef(final SlotDef _slot, final boolean _optional, final int _index) {

		switch (_slot.subType) {
		case GeoSpatial:
			final GeoSlotDef geoSlot = (GeoSlotDef)_slot;
			return GeoSlotRef.create(geoSlot, _optional, GeoSegmentRef.defsToRefs(geoSlot.segments, _index), _index);
		case Temporal:
			return TemporalSlotRef.create((TemporalSlotDef)_slot, _optional, _index);
		}

		return SlotRef.create(_slot, _optional, _index);
	}

	/**
	 * A name already known (including nested properties and aliases) is only allowed when both
	 * sides are groups. In that case the group is replaced in place rather than appended, its
	 * children extended by the merged group's children.
	 */
	private static List<PropertyDef> extendProperties(final List<PropertyDef> _properties, final Iterable<PropertyDef> _toMerge, final Map<String, PropertyDef> _lookup) {
		final List<PropertyDef> result = new ArrayList<>(_properties);
		for (final PropertyDef mergeNode : _toMerge) {
			final PropertyDef existing = _lookup.get(mergeNode.name);
			// Defaults to one past the end, which means append. A known group name changes it to
			// the position to replace.
			int at = result.size();
			final PropertyDef toAdd;
			if (existing != null) {
				if (existing.type != PropertyType.Group || mergeNode.type != PropertyType.Group) {
					throw new Error("VizDef extend property name conflict");
				}
				// Positions in _properties match those in result, because result starts as a copy
				// and is only changed by set or by appending at the end.
				at = _properties.indexOf(existing);
				if (at < 0) {
					// A group nested deeper is extended inside the group at this level that holds
					// it.
					for (at = 0; at < _properties.size() && !holds(_properties.get(at), existing); at++);
					if (at == _properties.size()) {
						throw new Error("VizDef extend property name conflict");
					}
					final GroupPropertyDef holder = (GroupPropertyDef)result.get(at);
					// The holder is read from result, so merges made into it earlier in this call
					// are kept. The single merge node is then resolved one level down.
					toAdd = holder.clone(extendProperties(holder.properties, List.of(mergeNode), _lookup));
				} else {
					// A group at this level keeps its place, and its children are merged
					// recursively with the incoming group's children.
					toAdd = ((GroupPropertyDef)existing).clone(extendProperties(((GroupPropertyDef)existing).properties, ((GroupPropertyDef)mergeNode).properties, _lookup));
				}
			} else {
				toAdd = mergeNode;
			}

			if (at < result.size()) {
				result.set(at, toAdd);
			} else {
				result.add(toAdd);
			}
		}

		return result;
	}

	/**
	 * Depth-first search by identity through nested groups. Non-group nodes never hold anything.
	 */
	private static boolean holds(final PropertyDef _node, final PropertyDef _def) {
		return _node.type == PropertyType.Group && ((GroupPropertyDef)_node).properties.stream().anyMatch(_child -> _child == _def || holds(_child, _def));
	}

	/**
	 * Configuration entries are only appended. Any name already in the lookup, whether a property,
	 * a nested child, an alias or a configuration entry, throws.
	 */
	private List<ValuePropertyDef<?>> extendConfiguration(final List<ValuePropertyDef<?>> _configuration, final Iterable<ValuePropertyDef<?>> _toMerge, final Map<String, PropertyDef> _lookup) {
		final List<ValuePropertyDef<?>> result = new ArrayList<>(_configuration);
		for (final ValuePropertyDef<?> mergeNode : _toMerge) {
			if (_lookup.containsKey(mergeNode.name)) {
				throw new Error("VizDef extend property name conflict");
			}
			result.add(mergeNode);
		}

		return result;
	}

	/**
	 * Builds a root definition with no source.
	 */
	static VizDef create(
		final List<SlotGroupDef> _slotGroups,
		final List<SlotDef> _slots,
		final List<DataSetDef> _dataSets,
		final List<PropertyDef> _properties,
		final List<ValuePropertyDef<?>> _configuration,
		final CapabilityDef _capabilities,
		final List<MetaDataEntryDef> _metaDataEntries) {
		return new VizDef(
			null,
			_slotGroups,
			_slots,
			_dataSets,
			_properties,
			_configuration,
			_capabilities,
			_metaDataEntries
		);
	}

	/**
	 * Exposes each list as an unmodifiable view, then builds the name lookups from those views.
	 */
	private VizDef(
		final VizDef _source,
		final List<SlotGroupDef> _slotGroups,
		final List<SlotDef> _slots,
		final List<DataSetDef> _dataSets,
		final List<PropertyDef> _properties,
		final List<ValuePropertyDef<?>> _configuration,
		final CapabilityDef _capabilities,
		final List<MetaDataEntryDef> _metaDataEntries) {
		slotGroups = Collections.<SlotGroupDef>unmodifiableList(_slotGroups);
		slots = Collections.<SlotDef>unmodifiableList(_slots);
		dataSets = Collections.<DataSetDef>unmodifiableList(_dataSets);
		properties = Collections.<PropertyDef>unmodifiableList(_properties);
		configuration = Collections.<ValuePropertyDef<?>>unmodifiableList(_configuration);
		capabilities = _capabilities;
		metaDataEntries = Collections.<MetaDataEntryDef>unmodifiableList(_metaDataEntries);
		source = _source;

		// Properties are added before configuration, so a configuration entry sharing a key with a
		// property wins in the map.
		propertyMap = new HashMap<>();
		addProperties(propertyMap, properties);
		addProperties(propertyMap, configuration);

		slotMap = new HashMap<>();
		// When two slots share a name, the later one in the list is the one kept in the map.
		slots.forEach(_slot -> {
			final SlotDef def = slotMap.put(_slot.name, _slot);
		});
		
		dataSetMap = new HashMap<>();
		dataSets.forEach(_ds -> {
			final DataSetDef def = dataSetMap.put(_ds.name, _ds);
		});

		metaDataEntryMap = new HashMap<>();
		metaDataEntries.forEach(_entry -> {
			final MetaDataEntryDef def = metaDataEntryMap.put(_entry.name, _entry);
		});
	}

	/**
	 * Resolves aliases and children nested in groups as well as top-level names, and returns null
	 * for an unknown name.
	 */
	public PropertyDef getProperty(final String _name) {
		return propertyMap.get(_name);
	}

	public SlotDef getSlot(final String _name) {
		return slotMap.get(_name);
	}

	public DataSetDef getDataSet(final String _name) {
		return dataSetMap.get(_name);
	}

	public MetaDataEntryDef getMetaDataEntry(final String _name) {
		return metaDataEntryMap.get(_name);
	}
}
