/*
 * Builds a VizDef model from a parsed XML DOM document; fromXML is the only public entry point and
 * the other methods are helpers it calls in a fixed order. fromXML checks the root version,
 * collects the top-level sections, then builds slots, data sets, style properties, configuration
 * items, capabilities and metadata, in that order, because data sets and decorations look up slots
 * by name and palette properties look up slots too. Slot references between data sets are
 * collected while data sets are parsed and only linked after every data set has its name, so a
 * reference may point forward. Invalid input is reported by throwing java.lang.Error with a
 * message. The static resolver lists and patterns are shared across calls, while the reference
 * list and the palette counter map are created fresh for each fromXML call.
 */
package com.ibm.vipr.vizdef;

import com.ibm.vipr.api.IPaletteResolver;
import com.ibm.vipr.api.PaletteType;
import com.ibm.vipr.info.InfoType;
import com.ibm.vipr.internal.util.VIPRNls;
import com.ibm.vipr.internal.util.XmlParser;
import com.ibm.vipr.property.EnumValue;
import com.ibm.vipr.property.PropertyType;
import com.ibm.vipr.property.PropertyVisibility;
import com.ibm.vipr.util.CatPaletteResolver;
import com.ibm.vipr.util.ContPaletteResolver;
import com.ibm.vipr.util.CustomCatPaletteResolver;
import com.ibm.vipr.util.CustomContPaletteResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class VizDefParser {
	/**
	 * Four categorical default resolvers. Cat palette properties take one of these in rotation, in
	 * the order the palettes appear; see propertyDefFromXml. Each string is a semicolon-separated
	 * color list passed to the constructor.
	 */
	private static final List<IPaletteResolver> DefaultCatResolvers = Arrays
			.asList(new IPaletteResolver[] {
					new CatPaletteResolver(
							"#319bd4;#86c43b;#f5ce22;#cf6c1b;#9380e8;#8555b5;#52d9bc;#24a399;#14665e;#a4bceb;#77a3e0;#396cb3;#1d4273;#c8d119;#acb336;#828a16;#5a610f;#e8b7cb;#e086b6;#b33681;#73154d"),
					new CatPaletteResolver(
							"#5aaafa;#4178be;#af6ee8;#a6266e;#d74108;#ff7832;#fdd600;#00b4a0;#008571;#264a60;#7cc7ff;#7c1c58;#ff3ca0;#e71d32;#a53725;#efc100;#be9b00;#8cd211;#4b8400"),
					new CatPaletteResolver(
							"#4d7aad;#86a9d9;#ce202c;#264a60;#5596e6;#959595;#464646;#4178be;#6d120f;#aeaeae;#645a5a;#dec0b2;#4178be;#a53725;#c7c7c7;#8c7300;#734098;#264a60;#739433;#1896bc"),
					new CatPaletteResolver(
							"#1ec0d7;#0992da;#aeb6b6;#1dcdd8;#72b8f1;#e4ae80;#eccab7;#6b9bb3;#99d0dc;#c5baae;#1eadc8;#de9f5b;#ebac92;#e09085;#a8662d;#0193b8;#417380;#8fcbfd;#148fd3;#00b4a0") });
	/**
	 * The same four color lists as DefaultCatResolvers, wrapped in the custom categorical resolver
	 * type and used for CustomCat palettes.
	 */
	private static final List<IPaletteResolver> DefaultCustomCatResolvers = Arrays
			.asList(new IPaletteResolver[] {
					new CustomCatPaletteResolver(
							"#319bd4;#86c43b;#f5ce22;#cf6c1b;#9380e8;#8555b5;#52d9bc;#24a399;#14665e;#a4bceb;#77a3e0;#396cb3;#1d4273;#c8d119;#acb336;#828a16;#5a610f;#e8b7cb;#e086b6;#b33681;#73154d"),
					new CustomCatPaletteResolver(
							"#5aaafa;#4178be;#af6ee8;#a6266e;#d74108;#ff7832;#fdd600;#00b4a0;#008571;#264a60;#7cc7ff;#7c1c58;#ff3ca0;#e71d32;#a53725;#efc100;#be9b00;#8cd211;#4b8400"),
					new CustomCatPaletteResolver(
							"#4d7aad;#86a9d9;#ce202c;#264a60;#5596e6;#959595;#464646;#4178be;#6d120f;#aeaeae;#645a5a;#dec0b2;#4178be;#a53725;#c7c7c7;#8c7300;#734098;#264a60;#739433;#1896bc"),
					new CustomCatPaletteResolver(
							"#1ec0d7;#0992da;#aeb6b6;#1dcdd8;#72b8f1;#e4ae80;#eccab7;#6b9bb3;#99d0dc;#c5baae;#1eadc8;#de9f5b;#ebac92;#e09085;#a8662d;#0193b8;#417380;#8fcbfd;#148fd3;#00b4a0") });
	/**
	 * Three continuous default resolvers, each built from two color lists, used in rotation for
	 * Cont palettes.
	 */
	private static final List<IPaletteResolver> DefaultContResolvers = Arrays
			.asList(new IPaletteResolver[] {
					new ContPaletteResolver(
							"#c0e6ff;#7cc7ff;#5aaafa;#5596e6;#4178be;#325c80;#264a60",
							"#ce202c;#ff5050;#f79d9d;#e8bfc9;#e9e0e0;#b4d8f0;#7cc7ff;#5596e6;#4178be"),
					new ContPaletteResolver(
							"#c8f08f;#b4e051;#8cd211;#5aa700;#4b8400;#2d660a;#144d14",
							"#4178be;#5596e6;#7cc7ff;#b4d8f0;#dfe9e9;#bbe085;#8cd211;#5aa700;#4b8400"),
					new ContPaletteResolver(
							"#a7fae6;#6eedd8;#41d6c3;#00b4a0;#008571;#006d5d;#005448",
							"#008571;#00b4a0;#41d6c3;#65dbc7;#dfe9e9;#d7aaff;#ba8ff7;#af6ee8;#9855d4") });
	/**
	 * Custom continuous counterpart of DefaultContResolvers, with the same three pairs of lists,
	 * used for CustomCont palettes.
	 */
	private static final List<IPaletteResolver> DefaultCustomContResolvers = Arrays
			.asList(new IPaletteResolver[] {
					new CustomContPaletteResolver(
							"#c0e6ff;#7cc7ff;#5aaafa;#5596e6;#4178be;#325c80;#264a60",
							"#ce202c;#ff5050;#f79d9d;#e8bfc9;#e9e0e0;#b4d8f0;#7cc7ff;#5596e6;#4178be"),
					new CustomContPaletteResolver(
							"#c8f08f;#b4e051;#8cd211;#5aa700;#4b8400;#2d660a;#144d14",
							"#4178be;#5596e6;#7cc7ff;#b4d8f0;#dfe9e9;#bbe085;#8cd211;#5aa700;#4b8400"),
					new CustomContPaletteResolver(
							"#a7fae6;#6eedd8;#41d6c3;#00b4a0;#008571;#006d5d;#005448",
							"#008571;#00b4a0;#41d6c3;#65dbc7;#dfe9e9;#d7aaff;#ba8ff7;#af6ee8;#9855d4") });

	// Holds a slot reference until the referenced data set can be resolved
	private static class SlotRefWithReference {
		/**
		 * The reference built by dataSetDefFromXml; fromXML later calls setReference on this exact
		 * object.
		 */
		public final SlotRef slot;
		/**
		 * Text before the first colon of the reference attribute; for "data1:value" this is
		 * "data1".
		 */
		public final String dataSetName;
		/**
		 * Text after the first colon; for "a:b:c" this is "b:c", because only the first colon
		 * splits.
		 */
		public final String slotName;

		public SlotRefWithReference(SlotRef _slot, String _dataSetName,
				String _slotName) {
			slot = _slot;
			dataSetName = _dataSetName;
			slotName = _slotName;
		}
	}

	/**
	 * Finds slot definitions by exact, case-sensitive name, walking groups and then slots in
	 * order. The first match wins, so a name repeated in two groups resolves to the earlier one.
	 */
	private static class SlotResolver {
		private final List<SlotGroupDef> slotGroups;

		public SlotResolver(List<SlotGroupDef> _slotGroups) {
			slotGroups = _slotGroups;
		}

		/**
		 * Returns null when nothing matches; every caller turns that into an Error naming the
		 * slot.
		 */
		public SlotDef resolve(String _name) {
			for (SlotGroupDef group : slotGroups) {
				for (SlotDef slot : group.slots) {
					if (slot.name.equals(_name)) {
						return slot;
					}
				}
			}

			return null;
		}
	}

	/**
	 * Shared immutable empty lists, so a section missing from the document is iterated as empty in
	 * fromXML without a null check.
	 */
	private static final List<Node> EMPTY_NODES = Collections
			.unmodifiableList(new ArrayList<Node>(0));
	private static final List<String> EMPTY_STRINGS = Collections
			.unmodifiableList(new ArrayList<String>(0));
	/**
	 * Tag patterns are anchored and case-insensitive, so "Slot" and "SLOT" match while "slots"
	 * does not.
	 */
	private static final Pattern reSlot = Pattern.compile("^slot$",
			Pattern.CASE_INSENSITIVE);
	private static final Pattern reSlotGroup = Pattern.compile("^group$",
			Pattern.CASE_INSENSITIVE);
	private static final Pattern reDataSet = Pattern.compile("^dataset$",
			Pattern.CASE_INSENSITIVE);
	private static final Pattern reMetaData = Pattern.compile(
			"^metadataentry$", Pattern.CASE_INSENSITIVE);
	private static final Pattern reSegment = Pattern.compile("^segment$",
			Pattern.CASE_INSENSITIVE);
	private static final Pattern reAttribute = Pattern.compile("^attribute$",
			Pattern.CASE_INSENSITIVE);
	private static final Pattern rePossibleValue = Pattern.compile(
			"^possiblevalue$", Pattern.CASE_INSENSITIVE);
	private static final Pattern reDecoration = Pattern.compile(
			"^decoration$", Pattern.CASE_INSENSITIVE);
	private static final Pattern reDecorations = Pattern.compile(
			"^decorations$", Pattern.CASE_INSENSITIVE);
	private static final Pattern reRef = Pattern.compile("^ref$",
			Pattern.CASE_INSENSITIVE);
	/**
	 * Decoration type whitelist. It has no CASE_INSENSITIVE flag, so only the lowercase spellings
	 * pass.
	 */
	private static final Pattern reValidType = Pattern
			.compile("^(?:boolean|number|string|array)$");

	/**
	 * Returns the shared default resolver list for one of the four palette types; any other value
	 * throws an Error.
	 */
	private static List<IPaletteResolver> getDefaultResolvers(
			PaletteType _type) {
		switch (_type) {
		case Cat:
			return DefaultCatResolvers;
		case CustomCat:
			return DefaultCustomCatResolvers;
		case Cont:
			return DefaultContResolvers;
		case CustomCont:
			return DefaultCustomContResolvers;
		default:
			throw new Error("Invalid PaletteType: " + _type);
		}
	}

	/**
	 * Case-insensitive linear search used for the slot attribute of palette properties, unlike
	 * SlotResolver's exact match. Returns the first match, or null.
	 */
	private static SlotDef findSlot(List<SlotDef> _slots, String _name) {
		ListIterator<SlotDef> it = _slots.listIterator();
		while (it.hasNext()) {
			SlotDef slot = it.next();
			if (slot.name.equalsIgnoreCase(_name)) {
				return slot;
			}
		}

		return null;
	}

	/**
	 * Supplies the default for a data set's requiresValues attribute. Refs [mandatory Cat,
	 * optional Cont] give false; adding a mandatory Cont ref gives true.
	 */
	private static boolean hasMandatoryContSlot(List<SlotRef> _slots) {
		int len = _slots.size();
		for (int i = 0; i < len; i++) {
			SlotRef slot = _slots.get(i);
			if (slot.optional == false && slot.type == SlotType.Cont) {
				return true;
			}
		}

		return false;
	}

	/**
	 * A level that TemporalLevel.parse cannot read throws an Error; optional defaults to false.
	 */
	private static TemporalAttributeDef attributeDefFromXml(Node _node) {
		String levelStr = XmlParser.stringAttr(_node, "level", null);
		TemporalLevel level = TemporalLevel.parse(levelStr);
		if (level == null) {
			throw new Error("Invalid Level: " + levelStr);
		}
		boolean optional = XmlParser.boolAttr(_node, "optional", false);

		return new TemporalAttributeDef(level, optional);
	}

	/**
	 * Builds one geo segment. Mapping, hidden and suppressMissing are copied from the parent slot,
	 * while aggregation and role fall back to the parent's values only when the segment sets none.
	 */
	private static GeoSegmentDef segmentDefFromXml(Node _node,
			String _parentName, DefaultMapping _mapping, boolean _hidden,
			boolean _suppressMissing, Aggregation _parentAggregation,
			FieldRole _parentRole, VIPRNls _nls) {
		if (_node == null) {
			return null;
		}

		// The part attribute must parse; the Error message lists the accepted names.
		String partStr = XmlParser.stringAttr(_node, "part", null);
		GeoSpatialPart part = GeoSpatialPart.parse(partStr);
		if (part == null) {
			throw new Error(
					"Invalid part \""
							+ partStr
							+ "\", must be latitude, longitude, featureId or caption");
		}
		// The caption defaults to the raw part string and is then passed through localization.
		String caption = _nls.resolve(XmlParser.stringAttr(_node, "caption",
				partStr));
		String description = _nls.resolve(XmlParser.stringAttr(_node,
				"description", null));
		boolean optional = XmlParser.boolAttr(_node, "optional", false);
		String aggregationStr = XmlParser
				.stringAttr(_node, "aggregation", null);
		Aggregation aggregation = Aggregation.parse(aggregationStr);
		if (aggregation == null) {
			if (aggregationStr != null) {
				throw new Error("Invalid Aggregation: " + aggregationStr);
			} else {
				// By default, aggregate using the parent slot value, but not on
				// latitude or longitude
				if (part == GeoSpatialPart.Latitude
						|| part == GeoSpatialPart.Longitude) {
					aggregation = Aggregation.None;
				} else {
					aggregation = _parentAggregation;
				}
			}
		}
		// The role defaults to the parent role's string form, so a segment without a role inherits
		// it; an explicit invalid role throws.
		String roleStr = XmlParser.stringAttr(_node, "role", _parentRole.value());
		FieldRole role = FieldRole.parse(roleStr);
		if (role == null) {
			throw new Error("Invalid FieldRole: " + roleStr);
		}

		return GeoSegmentDef.create(_parentName, _mapping, _hidden,
				_suppressMissing, optional, caption, description, aggregation,
				role, part);
	}

	/**
	 * Reads one slot element and rejects bad type and subtype combinations. It applies defaults
	 * that depend on the slot type, then returns a GeoSlotDef, a TemporalSlotDef or a plain
	 * SlotDef according to the subtype. Every Error message names the slot.
	 */
	private static SlotDef slotDefFromXml(Node _slotNode, VIPRNls _nls) {
		String name = XmlParser.stringAttr(_slotNode, "name", null);
		if (name == null) {
			throw new Error("A slot name is mandatory");
		}
		String typeStr = XmlParser.stringAttr(_slotNode, "type", null);
		if (typeStr == null) {
			throw new Error("A slot type is mandatory (slot: " + name + ")");
		}

		SlotType type = SlotType.parse(typeStr);
		if (type == null) {
			throw new Error("Invalid Slot type: " + typeStr + " (slot: " + name
					+ ")");
		}

		// A missing subType falls back to the string form of SlotSubType.None.
		String subTypeStr = XmlParser.stringAttr(_slotNode, "subType",
				SlotSubType.None.value());
		SlotSubType subType = SlotSubType.parse(subTypeStr);
		if (subType == null) {
			throw new Error("Invalid SlotSubType: " + subTypeStr + " (slot: "
					+ name + ")");
		}
		// GeoSpatial and Temporal subtypes are allowed only on Cat slots; a Cont slot with subType
		// GeoSpatial throws.
		if ((subType == SlotSubType.GeoSpatial || subType == SlotSubType.Temporal)
				&& type != SlotType.Cat) {
			throw new Error("SlotSubType " + subType
					+ " is only valid for SlotType.Cat");
		}

		// subTypeOptional is read for every subtype and passed to whichever definition is built.
		boolean subTypeOptional = XmlParser.boolAttr(_slotNode,
				"subTypeOptional", false);
		String caption = _nls.resolve(XmlParser.stringAttr(_slotNode,
				"caption", name));
		String description = _nls.resolve(XmlParser.stringAttr(_slotNode,
				"description", null));
		// Cont slots are mandatory by default and all other slot types optional by default, unless
		// the attribute overrides this.
		boolean optional = XmlParser.boolAttr(_slotNode, "optional",
				type != SlotType.Cont);
		List<String> channel = XmlParser.commaSeparatedAttr(_slotNode,
				"channel", EMPTY_STRINGS);
		boolean multiDataItem = XmlParser.boolAttr(_slotNode, "multi", false);
		// Cont slots are fixed at one level and ignore the attribute. Other slots read maxLevels
		// with a default of -1, and a non-numeric value throws NumberFormatException from
		// parseInt.
		int maxLevels = type == SlotType.Cont ? 1 : Integer
				.parseInt(XmlParser.stringAttr(_slotNode, "maxLevels", "-1"));

		// Without an explicit aggregation, Cat slots default to None and all
		// other slots to Auto.
		String aggregationStr = XmlParser
				.stringAttr(_slotNode, "aggregation", null);
		Aggregation aggregation = Aggregation.parse(aggregationStr);
		if (aggregation == null) {
			if (aggregationStr != null) {
				throw new Error("Invalid Aggregation: " + aggregationStr
						+ " (slot: " + name + ")");
			} else {
				aggregation = type == SlotType.Cat ? Aggregation.None
						: Aggregation.Auto;
			}
		} else if (type == SlotType.Cat && aggregation != Aggregation.None) {
			throw new Error(
					"A Cat slot cannot have an aggregation other than Aggregation.None, found: "
							+ aggregation + " (slot: " + name + ")");
		}

		// Unlike segments, a slot has no parent role: a missing role becomes Other and an
		// unparseable one throws.
		String roleStr = XmlParser.stringAttr(_slotNode, "role", null);
		FieldRole role = FieldRole.parse(roleStr);
		if (role == null) {
			if (roleStr != null) {
				throw new Error("Invalid FieldRole: " + roleStr + " (slot: "
						+ name + ")");
			}
			role = FieldRole.Other;
		}

		// A missing defaultMapping falls back to None's string form; an unparseable value throws.
		String defaultMappingStr = XmlParser.stringAttr(_slotNode,
				"defaultMapping", DefaultMapping.None.value());
		DefaultMapping defaultMapping = DefaultMapping
				.parse(defaultMappingStr);
		if (defaultMapping == null) {
			throw new Error("Invalid DefaultMapping: " + defaultMappingStr
					+ " (slot: " + name + ")");
		}

		// Cont slots always get suppressMissing false, whatever the attribute says.
		boolean suppressMissing = type == SlotType.Cont ? false : XmlParser
				.boolAttr(_slotNode, "suppressMissing", false);
		boolean hidden = XmlParser.boolAttr(_slotNode, "hidden", false);

		// Only segment or attribute child elements are read here; other children of the slot are
		// ignored.
		List<Node> segmentNodes;
		switch (subType) {
		case GeoSpatial:
			segmentNodes = XmlParser.filterChildElementsByTag(_slotNode,
					reSegment);
			// A GeoSpatial slot needs at least one segment child element.
			if (segmentNodes.isEmpty()) {
				throw new Error("No segments found (slot: " + name + ")");
			}
			List<GeoSegmentDef> segments = new ArrayList<GeoSegmentDef>(
					segmentNodes.size());
			int len = segmentNodes.size();
			for (int i = 0; i < len; i++) {
				// Each segment receives the slot's name, mapping, hidden, suppressMissing,
				// aggregation and role as its parent values.
				segments.add(segmentDefFromXml(segmentNodes.get(i), name,
						defaultMapping, hidden, suppressMissing, aggregation,
						role, _nls));
			}

			return new GeoSlotDef(subTypeOptional, name, optional, caption,
					description, multiDataItem, channel, maxLevels,
					aggregation, suppressMissing, role, defaultMapping, segments,
					hidden);

		case Temporal:
			List<Node> attributeNodes = XmlParser.filterChildElementsByTag(
					_slotNode, reAttribute);
			// A Temporal slot needs at least one attribute child element.
			if (attributeNodes.isEmpty()) {
				throw new Error("No attributes found (slot: " + name + ")");
			}
			List<TemporalAttributeDef> attributes = new ArrayList<TemporalAttributeDef>(
					attributeNodes.size());
			// len is the variable declared in the GeoSpatial case; all cases of a switch share one
			// scope, so it is assigned here instead of being declared again.
			len = attributeNodes.size();
			for (int i = 0; i < len; i++) {
				attributes.add(attributeDefFromXml(attributeNodes.get(i)));
			}

			return new TemporalSlotDef(subTypeOptional, name, optional,
					caption, description, multiDataItem, channel, maxLevels,
					aggregation, suppressMissing, role, defaultMapping,
					attributes, hidden);

		// None, and any subtype not matched above, produce a plain SlotDef that keeps its type and
		// subtype.
		case None:
		default:
			return new SlotDef(type, subType, subTypeOptional, name, optional,
					caption, description, multiDataItem, channel, maxLevels,
					aggregation, suppressMissing, role, defaultMapping, hidden);
		}
	}

	/**
	 * Builds one slot group from its slot children; child elements that are not slot tags are
	 * skipped.
	 */
	private static SlotGroupDef slotGroupDefFromXml(Node _slotGroupNode,
			VIPRNls _nls) {
		if (_slotGroupNode == null) {
			return null;
		}
		String caption = XmlParser.stringAttr(_slotGroupNode, "caption", null);
		// The caption is checked for presence before localization; the description may be absent.
		if (caption == null) {
			throw new Error("A SlotGroup must have a caption");
		}
		caption = _nls.resolve(caption);
		String description = _nls.resolve(XmlParser.stringAttr(_slotGroupNode,
				"description", null));

		List<Node> slotNodes = XmlParser.filterChildElementsByTag(
				_slotGroupNode, reSlot);
		List<SlotDef> slots = new ArrayList<SlotDef>(slotNodes.size());
		int len = slotNodes.size();
		for (int i = 0; i < len; i++) {
			slots.add(slotDefFromXml(slotNodes.get(i), _nls));
		}

		return new SlotGroupDef(caption, description, slots);
	}

	/**
	 * Builds one data set from its ref children. Each ref must name an existing slot by exact
	 * name. Cross-data-set references are only recorded in _references, because the target data
	 * set may not be built yet. _dataSetCount decides whether the default name carries the index.
	 */
	private static DataSetDef dataSetDefFromXml(Node _dataSetNode,
			int _dataSetIndex, SlotResolver _resolver, VIPRNls _nls,
			int _dataSetCount, List<SlotRefWithReference> _references) {
		if (_dataSetNode == null) {
			return null;
		}

		boolean dataSetOptional = XmlParser.boolAttr(_dataSetNode, "optional",
				false);
		List<Node> slotNodes = XmlParser.filterChildElementsByTag(_dataSetNode,
				reRef);
		List<SlotRef> slots = new ArrayList<SlotRef>(slotNodes.size());

		for (Node refNode : slotNodes) {
			String slotName = XmlParser.stringAttr(refNode, "slot", null);
			if (slotName == null) {
				throw new Error("Slot reference missing slot property");
			}
			SlotDef slot = _resolver.resolve(slotName);
			if (slot == null) {
				throw new Error("Could not resolve slot " + slotName);
			}

			// A ref's optional flag defaults to the referenced slot's own optional flag.
			boolean slotRefOptional = XmlParser.boolAttr(refNode, "optional",
					slot.optional);

			// In a non optional DataSet, a mandatory slot reference cannot
			// point to a slot that is marked optional.
			if (!dataSetOptional) {
				// In a non-optional data set, a ref marked optional="false" to an optional slot
				// throws. Leaving the attribute out inherits true and passes.
				if (slotRefOptional == false && slot.optional) {
					throw new Error(
							"Slot reference \""
									+ slotName
									+ "\" is not optional and used on a non optional DataSet, yet the referenced slot is marked optional");
				}
			}

			// The ref is created before the reference attribute is read, so the deferred record
			// holds the same object that the data set keeps.
			SlotRef ref = VizDef
					.createSlotRef(slot, slotRefOptional, _dataSetIndex);
			slots.add(ref);

			// Check for a reference attribute
			slotName = XmlParser.stringAttr(refNode, "reference", null);
			if (slotName != null) {
				// Format should be dataSetName:slotName
				int idx = slotName.indexOf(':');
				if (idx < 0) {
					throw new Error("Invalid slot reference: " + slotName
							+ ", syntax is dataSetName:slotName");
				}
				_references.add(new SlotRefWithReference(ref, slotName
						.substring(0, idx), slotName.substring(idx + 1)));
			}
		}

		// The iterate value is lowercased, so "Sorted" is accepted; a missing value means
		// "default".
		String iterate = XmlParser.stringAttr(_dataSetNode, "iterate",
				"default").toLowerCase();

		switch (iterate) {
		case "default":
		case "sorted":
		case "all":
			// Only "all" keeps missing data; "default" and "sorted" suppress it.
			boolean suppressMissing = "all".equals(iterate) ? false : true;
			// Amend DataSet name if needed
			String dataSetName = "data";
			// With a single data set the default name is "data"; with three data sets the third
			// defaults to "data2". The name attribute overrides either default.
			if (_dataSetCount > 1) {
				dataSetName += _dataSetIndex;
			}
			dataSetName = XmlParser.stringAttr(_dataSetNode, "name",
					dataSetName);
			boolean uniqueDataPoints = XmlParser.boolAttr(_dataSetNode,
					"uniqueDataPoints", true);
			// Combining iterate="all" with uniqueDataPoints="false" is rejected.
			if (suppressMissing == false && uniqueDataPoints == false) {
				throw new Error(
						"DataSets with iterate=\"all\" must have "
								+ "uniqueDataPoints true (the default)");
			}
			// The flag after suppressMissing is false only for "default" and true for "sorted" and
			// "all". requiresValues defaults to hasMandatoryContSlot, and the caption defaults to
			// the "dataset_defaultName" text before it is resolved.
			return new DataSetDef(_dataSetIndex, slots, dataSetName,
					dataSetOptional, suppressMissing, !"default".equals(iterate),
					XmlParser.boolAttr(_dataSetNode, "requiresValues",
							hasMandatoryContSlot(slots)), uniqueDataPoints, _nls
							.resolve(XmlParser.stringAttr(_dataSetNode,
									"caption",
									_nls.get("dataset_defaultName"))));
		// Any other iterate value throws, and the message shows the lowercased value.
		default:
			throw new Error("Invalid iterate value: " + iterate);
		}
	}

	/**
	 * Validates one decoration: its type must be whitelisted, it needs at least one target, and
	 * any named targetSlot or referenceSlot must exist. The name may be absent, in which case
	 * messages print "null".
	 */
	private static DecorationDef decorationDefFromXml(Node _decorationNode,
			SlotResolver _slotResolver) {
		if (_decorationNode == null) {
			return null;
		}

		SlotDef targetSlot = null;
		SlotDef referenceSlot = null;
		String name = XmlParser.stringAttr(_decorationNode, "name", null);
		String type = XmlParser.stringAttr(_decorationNode, "type", null);
		if (type == null) {
			throw new Error("Decoration " + name + " is missing a type");
		}
		if (reValidType.matcher(type).matches() == false) {
			throw new Error("Decoration " + name
					+ " has an unsupported type: " + type);
		}
		type = type.toLowerCase();
		// The default is null, so a missing attribute and an empty list fail the same check.
		List<String> target = XmlParser.commaSeparatedAttr(_decorationNode,
				"target", null);
		if (target == null || target.size() == 0) {
			throw new Error("Decoration " + name
					+ " is missing targets, at least 1 target is required");
		}

		String targetSlotName = XmlParser.stringAttr(_decorationNode,
				"targetSlot", null);
		if (targetSlotName != null) {
			targetSlot = _slotResolver.resolve(targetSlotName);
			if (targetSlot == null) {
				throw new Error("Decoration " + name
						+ " references non-existing slot: " + targetSlotName
						+ " in the targetSlot definition");
			}
		}

		String referenceSlotName = XmlParser.stringAttr(_decorationNode,
				"referenceSlot", null);
		if (referenceSlotName != null) {
			referenceSlot = _slotResolver.resolve(referenceSlotName);
			if (referenceSlot == null) {
				throw new Error("Decoration " + name
						+ " references non-existing slot: "
						+ referenceSlotName + " in the referenceSlot definition");
			}
		}

		// Each target must parse as an InfoType, and the first bad entry throws.
		List<InfoType> targets = new ArrayList<InfoType>(target.size());
		int len = target.size();
		for (int i = 0; i < len; i++) {
			String entry = target.get(i);
			InfoType infoType = InfoType.parse(entry);
			if (infoType == null) {
				throw new Error("Invalid decoration target: " + entry);
			}
			targets.add(infoType);
		}
		boolean deprecated = XmlParser.boolAttr(_decorationNode, "deprecated",
				false);

		return new DecorationDef(name, type, targets, targetSlot,
				referenceSlot, deprecated);
	}

	/**
	 * Recursive builder for properties and groups. A <property> element takes its type from its
	 * type attribute; any other element takes its type from its lowercased tag name. Groups
	 * recurse into all their child elements and pass on the same configuration flag, slot list and
	 * palette counter map.
	 */
	private static PropertyDef propertyDefFromXml(Node _propertyNode,
			boolean _configuration, List<SlotDef> _slots, VIPRNls _nls,
			Map<PaletteType, Integer> _ofType) {
		if (_propertyNode == null) {
			return null;
		}
		// The empty-string default makes a missing name and an empty name fail the same way.
		String name = XmlParser.stringAttr(_propertyNode, "name", "");
		if (name.isEmpty()) {
			throw new Error("A property or group must have a name");
		}
		String typeStr = _propertyNode.getNodeName().toLowerCase();
		PropertyType type = null;
		if ("property".equals(typeStr)) {
			typeStr = XmlParser.stringAttr(_propertyNode, "type", null);
			if (typeStr == null) {
				throw new Error("Property " + name + " is missing a type");
			}
		}
		type = PropertyType.parse(typeStr);
		if (type == null) {
			throw new Error("Invalid type: " + typeStr);
		}
		String caption = _nls.resolve(XmlParser.stringAttr(_propertyNode,
				"caption", name));
		String description = _nls.resolve(XmlParser.stringAttr(_propertyNode,
				"description", null));
		List<String> aliases = XmlParser.commaSeparatedAttr(_propertyNode,
				"alias", EMPTY_STRINGS);
		List<String> tags = XmlParser.commaSeparatedAttr(_propertyNode, "tags",
				EMPTY_STRINGS);

		// Configuration properties always use Configuration visibility,
		// style properties default to Listed.
		PropertyVisibility visibility = _configuration ? PropertyVisibility.Configuration
				: PropertyVisibility.Listed;

		// A group with no child elements throws.
		if (type == PropertyType.Group) {
			List<Node> propNodes = XmlParser.filterChildElements(_propertyNode);
			int len = propNodes.size();
			if (len < 1) {
				throw new Error("Empty group: " + name);
			}
			// A group is deprecated only if every child is; the flag starts true and is cleared by
			// the first child that is not deprecated.
			boolean deprecated = true;
			// Configuration groups start with allExcluded false, so they never become Excluded.
			// For style groups, deprecated children are Excluded, so a style group made only of
			// deprecated children ends up both deprecated and Excluded.
			boolean allExcluded = !_configuration;
			List<PropertyDef> props = new ArrayList<PropertyDef>(len);
			for (int i = 0; i < len; i++) {
				PropertyDef child = propertyDefFromXml(propNodes.get(i),
						_configuration, _slots, _nls, _ofType);
				if (deprecated && child.deprecated == false) {
					deprecated = false;
				}
				if (allExcluded && child.visibility != PropertyVisibility.Excluded) {
					allExcluded = false;
				}
				props.add(child);
			}
			// If all props have visibility excluded and this is style config,
			// then the group visibility should also be excluded
			if (allExcluded) {
				visibility = PropertyVisibility.Excluded;
			}

			return new GroupPropertyDef(name, caption, description, aliases,
					tags, visibility, deprecated, props);
		} else {
			// A style property defined as deprecated has visibility 'Excluded'.
			boolean deprecated = XmlParser.boolAttr(_propertyNode,
					"deprecated", false);
			boolean allowNull = XmlParser.boolAttr(_propertyNode, "allowNull",
					false);
			String defaultValueStr = XmlParser.stringAttr(_propertyNode,
					"defaultValue", null);
			boolean serviceWritable = XmlParser.boolAttr(_propertyNode,
					"writable", false);
			// A deprecated property cannot also be writable.
			if (deprecated && serviceWritable) {
				throw new Error(
						"Deprecated property "
								+ name
								+ " cannot be writable, its value must be updated via the deprecated property API");
			}
			boolean requiresData = XmlParser.boolAttr(_propertyNode,
					"requiresData", false);
			// Only style properties turn Excluded when deprecated; configuration properties keep
			// Configuration visibility.
			if (_configuration == false && deprecated) {
				visibility = PropertyVisibility.Excluded;
			}
			switch (type) {
			case Boolean:
				return new BooleanPropertyDef(name, caption, description,
						aliases, tags, visibility, deprecated, allowNull,
						BooleanPropertyDef.parse(defaultValueStr, allowNull, null),
						serviceWritable, requiresData);
			case Color:
				return new ColorPropertyDef(name, caption, description,
						aliases, tags, visibility, deprecated, allowNull,
						ColorPropertyDef.parse(defaultValueStr, allowNull, null),
						serviceWritable, requiresData);
			// Each possibleValue child's text becomes the enum name, and its caption defaults to
			// that text. The default value is parsed against the list built here, so the list must
			// be built first.
			case Enum:
				List<Node> possibleValueNodes = XmlParser
						.filterChildElementsByTag(_propertyNode, rePossibleValue);
				if (possibleValueNodes.size() == 0) {
					throw new Error(
							"An enum type should have at least 1 possible value.");
				}
				List<EnumValue> possibleValues = new ArrayList<EnumValue>(
						possibleValueNodes.size());
				int len = possibleValueNodes.size();
				for (int i = 0; i < len; i++) {
					Node node = possibleValueNodes.get(i);
					String enumName = XmlParser.getTextContent(node);
					EnumValue enumValue = new EnumValue(
							enumName,
							_nls.resolve(XmlParser.stringAttr(node, "caption",
									enumName)),
							_nls.resolve(XmlParser.stringAttr(node,
									"description", null)));
					possibleValues.add(enumValue);
				}
				return new EnumPropertyDef(name, caption, description, aliases,
						tags, visibility, deprecated, allowNull,
						EnumPropertyDef.parse(defaultValueStr, allowNull,
								possibleValues, null), serviceWritable,
						requiresData, possibleValues);

			case Font:
				return new FontPropertyDef(name, caption, description, aliases,
						tags, visibility, deprecated, allowNull,
						FontPropertyDef.parse(defaultValueStr, allowNull, null),
						serviceWritable, requiresData);

			case Length:
				return new LengthPropertyDef(name, caption, description,
						aliases, tags, visibility, deprecated, allowNull,
						LengthPropertyDef.parse(defaultValueStr, allowNull, null),
						serviceWritable, requiresData, XmlParser.boolAttr(
								_propertyNode, "allowNegative", false));

			// minValue and maxValue are parsed with allowNull passed as true, whatever the
			// property's own allowNull is.
			case Number:
				return new NumberPropertyDef(
						name,
						caption,
						description,
						aliases,
						tags,
						visibility,
						deprecated,
						allowNull,
						NumberPropertyDef.parse(defaultValueStr, allowNull, null),
						serviceWritable,
						requiresData,
						NumberPropertyDef.parse(XmlParser.stringAttr(
								_propertyNode, "minValue", null), true, null),
						NumberPropertyDef.parse(XmlParser.stringAttr(
								_propertyNode, "maxValue", null), true, null));

			// The type attribute is read again, this time as a palette type. For elements whose
			// tag name supplied the property type, this attribute is free to carry the palette
			// type.
			case Palette:
				SlotDef slot = null;
				String slotName = XmlParser.stringAttr(_propertyNode, "slot",
						null);
				String palTypeStr = XmlParser.stringAttr(_propertyNode, "type",
						null);
				PaletteType palType = PaletteType.parse(palTypeStr);
				if (slotName != null) {
					slot = findSlot(_slots, slotName);
					if (slot == null) {
						throw new Error("Could not resolve slot " + slotName);
					}
					// With no palette type given, a slot palette takes it from the slot: Cat gives
					// Cat, Cont gives Cont, and any other slot type throws.
					if (palType == null) {
						// No palette type was defined, but this was a slot
						// palette, we can derive the required palette type
						// from the slot type.
						switch (slot.type) {
						case Cat:
							palType = PaletteType.Cat;
							break;
						case Cont:
							palType = PaletteType.Cont;
							break;
						default:
							throw new Error(
									"Cannot omit Palette type for a Slot of type any");
						}
					}
				}
				if (palType == null) {
					throw new Error("Invalid PaletteType: " + typeStr);
				}

				// Each palette gets a default resolver, cycling through the
				// predefined resolvers of its palette type.
				int ordinal = _ofType.containsKey(palType) ? _ofType.get(palType)
						: 0;
				// The counter is per palette type and shared across style and configuration
				// properties. The first Cat palette gets index 0, and the fifth gets 4 % 4 = 0
				// again. The fourth Cont palette gets 3 % 3 = 0. Cat and CustomCat are counted
				// separately.
				_ofType.put(palType, ordinal + 1);
				List<IPaletteResolver> resolvers = getDefaultResolvers(palType);

				// The rotated resolver is passed to PalettePropertyDef.parse together with the
				// defaultValue attribute and allowNull.
				IPaletteResolver defaultValue = PalettePropertyDef.parse(
						palType, defaultValueStr, allowNull,
						resolvers.get(ordinal % resolvers.size()));

				// The numeric min and max attributes default to null.
				return new PalettePropertyDef(name, caption, description,
						aliases, tags, visibility, deprecated, allowNull,
						defaultValue, serviceWritable, requiresData, slot,
						palType, XmlParser.numberAttr(_propertyNode, "min", null,
								false),
						XmlParser.numberAttr(_propertyNode, "max", null, false));

			case String:
				return new StringPropertyDef(name, caption, description,
						aliases, tags, visibility, deprecated, allowNull,
						StringPropertyDef.parse(defaultValueStr, allowNull, null),
						serviceWritable, requiresData);
			default:
				throw new Error("Unhandled type: " + type);
			}
		}
	}

	/**
	 * Reads decorations from the first decorations child of the capabilities node; without one the
	 * result holds an empty decoration list.
	 */
	private static CapabilityDef capabilityDefFromXml(Node _capabilitiesNode,
			SlotResolver _slotResolver) {
		if (_capabilitiesNode == null) {
			return null;
		}

		Node decorationsNode = XmlParser.findChildElementByTag(
				_capabilitiesNode, reDecorations);
		List<DecorationDef> decorations;
		if (decorationsNode != null) {
			List<Node> decorationNodes = XmlParser.filterChildElementsByTag(
					decorationsNode, reDecoration);
			decorations = new ArrayList<DecorationDef>(decorationNodes.size());
			int len = decorationNodes.size();
			for (int i = 0; i < len; i++) {
				DecorationDef decoration = decorationDefFromXml(
						decorationNodes.get(i), _slotResolver);
				// decorationDefFromXml returns null only for a null node, so this guard skips
				// nothing for nodes taken from the filtered list.
				if (decoration != null) {
					decorations.add(decoration);
				}
			}
		} else {
			decorations = new ArrayList<DecorationDef>(0);
		}

		return new CapabilityDef(decorations);
	}

	/**
	 * The name is required and the value is optional, defaulting to null.
	 */
	private static MetaDataEntryDef metaDataEntryDefFromXml(Node _metaNode) {
		if (_metaNode == null) {
			return null;
		}

		String name = XmlParser.stringAttr(_metaNode, "name", null);
		if (name == null) {
			throw new Error("A meta data entry must have a name");
		}

		return new MetaDataEntryDef(name, XmlParser.stringAttr(_metaNode,
				"value", null));
	}

	/**
	 * A null document returns null. The root must carry a version that parses as a double of at
	 * least 3.0; a non-numeric version throws NumberFormatException.
	 */
	public static VizDef fromXML(Document _doc, VIPRNls _nls) {
		if (_doc == null) {
			return null;
		}
		Element root = _doc.getDocumentElement();
		String versionStr = XmlParser.stringAttr(root, "version", null);
		if (versionStr == null) {
			throw new Error("Invalid VizDef: missing version");
		}
		double version = Double.parseDouble(versionStr);
		// Allow version >= 3.0
		if (version < 3.0) {
			throw new Error(String
					.format("Invalid VizDef version: %s", versionStr));
		}

		List<Node> slotNodes = EMPTY_NODES;
		List<Node> slotGroupNodes = EMPTY_NODES;
		List<Node> dataSetNodes = EMPTY_NODES;
		List<Node> propertyNodes = EMPTY_NODES;
		List<Node> configNodes = EMPTY_NODES;
		Node capabilityNode = null;
		List<Node> metaDataNodes = EMPTY_NODES;

		// Loop through all top level nodes
		for (Node node = root.getFirstChild(); node != null; node = node
				.getNextSibling()) {
			// Only element children are examined, and their tag names are compared lowercased.
			// Unknown tags are ignored, and a repeated section tag replaces the one read earlier.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				switch (node.getNodeName().toLowerCase()) {
				case "slots":
					slotNodes = XmlParser.filterChildElementsByTag(node,
							reSlot);
					slotGroupNodes = XmlParser.filterChildElementsByTag(node,
							reSlotGroup);
					// Just a sanity check to make sure we don't mismatch slots
					// between the old style and new style VizDefs.
					if (!slotGroupNodes.isEmpty()) {
						if (!slotNodes.isEmpty()) {
							throw new Error(
									"VizDef has a slot outside of a group node.");
						}
						slotNodes = EMPTY_NODES;
					}
					break;
				case "datasets":
					dataSetNodes = XmlParser.filterChildElementsByTag(node,
							reDataSet);
					break;
				case "properties":
					propertyNodes = XmlParser.filterChildElements(node);
					break;
				case "configuration":
					configNodes = XmlParser.filterChildElements(node);
					break;
				case "capabilities":
					capabilityNode = node;
					break;
				case "metadata":
					metaDataNodes = XmlParser.filterChildElementsByTag(node,
							reMetaData);
					break;
				}
			}
		}

		// 1) Construct the slot definitions
		List<SlotGroupDef> slotGroups = new ArrayList<SlotGroupDef>();
		// Every slot, in either layout; with slot groups it holds the slots of all groups in order.
		List<SlotDef> slots = new ArrayList<SlotDef>();

		// Flat layout: every slot goes into one group captioned "Data", and that group is given
		// the same list object as slots.
		if (!slotNodes.isEmpty()) {
			// Old style, no slot groups
			int len = slotNodes.size();
			for (int i = 0; i < len; i++) {
				slots.add(slotDefFromXml(slotNodes.get(i), _nls));
			}
			slotGroups.add(new SlotGroupDef("Data", null, slots));
		} else {
			// New style, with slot groups and data sets

			int len = slotGroupNodes.size();
			// Grouped layout: slots collects the slots of all groups in document order.
			for (int i = 0; i < len; i++) {
				SlotGroupDef group = slotGroupDefFromXml(slotGroupNodes.get(i),
						_nls);
				slotGroups.add(group);
				slots.addAll(group.slots);
			}
		}

		// 2) Construct the data set definitions
		Map<String, DataSetDef> dataSetByName = new HashMap<String, DataSetDef>();
		List<DataSetDef> dataSets = new ArrayList<DataSetDef>(
				dataSetNodes.size());
		List<SlotRefWithReference> references = new ArrayList<SlotRefWithReference>();
		// The resolver searches slotGroups, which contains every slot in both layouts.
		final SlotResolver resolver = new SlotResolver(slotGroups);
		int len = dataSetNodes.size();
		// The count is passed so that default names carry the index only when there are several
		// data sets.
		for (int i = 0; i < len; i++) {
			DataSetDef dataSetDef = dataSetDefFromXml(dataSetNodes.get(i), i,
					resolver, _nls, len, references);
			// Names must be unique, including generated ones: a first data set defaulting to
			// "data0" and a second one explicitly named "data0" throw.
			if (dataSetByName.containsKey(dataSetDef.name)) {
				throw new Error(
						"DataSet name must be unique, found duplicate name: "
								+ dataSetDef.name);
			}

			dataSetByName.put(dataSetDef.name, dataSetDef);
			dataSets.add(dataSetDef);
		}

		// Resolve references
		for (SlotRefWithReference slotRefLink : references) {
			DataSetDef dataSetDef = dataSetByName.get(slotRefLink.dataSetName);
			if (dataSetDef == null) {
				throw new Error("Could not resolve data set "
						+ slotRefLink.dataSetName
						+ ", data sets must be referenced by name.");
			}
			SlotRef ref = dataSetDef.getSlot(slotRefLink.slotName);
			if (ref == null) {
				throw new Error("Could not resolve referenced slot "
						+ slotRefLink.slotName + " on data set "
						+ dataSetDef.name);
			}
			slotRefLink.slot.setReference(ref);
		}

		// 3) Construct the style property definitions tree.
		Map<PaletteType, Integer> ofType = new HashMap<PaletteType, Integer>();
		List<PropertyDef> properties = new ArrayList<PropertyDef>(
				propertyNodes.size());
		len = propertyNodes.size();
		for (int i = 0; i < len; i++) {
			properties.add(propertyDefFromXml(propertyNodes.get(i), false,
					slots, _nls, ofType));
		}

		// 4) Construct the configuration items array.
		List<ValuePropertyDef<?>> configuration = new ArrayList<ValuePropertyDef<?>>(
				configNodes.size());
		len = configNodes.size();
		for (int i = 0; i < len; i++) {
			PropertyDef node = propertyDefFromXml(configNodes.get(i), true,
					slots, _nls, ofType);
			// Each top-level configuration entry must be a ValuePropertyDef; otherwise the cast
			// throws ClassCastException.
			configuration.add((ValuePropertyDef<?>) node);
		}

		// 5) Construct the capabilities decorations
		CapabilityDef capabilities = capabilityDefFromXml(
				capabilityNode, resolver);
		// Without a capabilities section, the no-argument CapabilityDef constructor supplies the
		// empty default.
		if (capabilities == null) {
			capabilities = new CapabilityDef();
		}

		// 6) Construct the meta data information
		List<MetaDataEntryDef> metaData = new ArrayList<MetaDataEntryDef>(
				metaDataNodes.size());
		len = metaDataNodes.size();
		for (int i = 0; i < len; i++) {
			metaData.add(metaDataEntryDefFromXml(metaDataNodes.get(i)));
		}

		// slots is the flat list of all slots, while slotGroups holds the same slots arranged by
		// group.
		return VizDef.create(slotGroups, slots, dataSets, properties,
				configuration, capabilities, metaData);
	}
}
