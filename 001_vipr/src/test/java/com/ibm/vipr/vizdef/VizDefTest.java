/*
 * Tests VizDef parsing and two ways of changing a parsed definition: extend, which merges property
 * groups by name, and applyUserConfig, which removes slots and overrides properties and slots.
 * parse wraps a fragment in a version 3.0 vizdef element and parses it with English library
 * messages.
 */
package com.ibm.vipr.vizdef;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.vipr.internal.util.VIPRNls;
import com.ibm.vipr.internal.util.XmlParser;
import com.ibm.vipr.property.PropertyVisibility;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

class VizDefTest {

    static final VIPRNls NLS = VIPRNls.create(Locale.ENGLISH);

    static VizDef parse(String _body) throws Exception {
        return VizDefParser.fromXML(XmlParser.parse("<vizdef version='3.0'>" + _body + "</vizdef>"), NLS);
    }

    @Test
    void slotsInGroupsAreFoundByName() throws Exception {
        VizDef def = parse("<slots><group caption='G'><slot name='category' type='cat'/></group>"
                + "<group caption='H'><slot name='value' type='cont'/></group></slots>"
                + "<dataSets><dataSet><ref slot='category'/><ref slot='value'/></dataSet></dataSets>"
                + "<properties><property name='colors' type='palette' slot='category'/></properties>");
        assertEquals("value", def.getSlot("value").name);
        // The palette's slot is the slot defined under the group, so slots inside groups resolve
        // by name like top-level ones.
        assertEquals(def.getSlot("category"), ((PalettePropertyDef) def.getProperty("colors")).slot);
    }

    static List<String> names(List<PropertyDef> _properties) {
        return _properties.stream().map(p -> p.name).toList();
    }

    @Test
    void extendMergesGroupsLevelByLevel() throws Exception {
        // The base has p > g > a; the extension adds b under the same p > g path and a new
        // top-level group q holding c.
        VizDef def = parse("<properties><group name='p'><group name='g'><property name='a' type='string'/></group></group></properties>");
        VizDef ext = parse("<properties><group name='p'><group name='g'><property name='b' type='string'/></group></group>"
                + "<group name='q'><property name='c' type='string'/></group></properties>");
        VizDef extended = def.extend(null, ext.properties, null);
        // Groups with the same name merge level by level instead of being duplicated: p keeps a
        // single g holding a then b, and q is added after p.
        assertEquals(List.of("p", "q"), names(extended.properties));
        GroupPropertyDef p = (GroupPropertyDef) extended.properties.get(0);
        assertEquals(List.of("g"), names(p.properties));
        assertEquals(List.of("a", "b"), names(((GroupPropertyDef) p.properties.get(0)).properties));
        assertEquals(List.of("c"), names(((GroupPropertyDef) extended.properties.get(1)).properties));

        // A top-level group g in the extension merges into the g nested under p: p still holds one
        // g, and that g now holds a then d.
        VizDef nested = def.extend(null, parse("<properties><group name='g'><property name='d' type='string'/></group></properties>").properties, null);
        assertEquals(List.of("g"), names(((GroupPropertyDef) nested.properties.get(0)).properties));
        assertEquals(List.of("a", "d"), names(((GroupPropertyDef) nested.getProperty("g")).properties));
    }

    @Test
    void userConfigExcludesAndOverrides() throws Exception {
        VizDef def = parse("<slots><slot name='category' type='cat'/><slot name='value' type='cont'/></slots>"
                + "<dataSets><dataSet><ref slot='category'/><ref slot='value'/></dataSet></dataSets>"
                + "<properties><property name='size' type='number' defaultValue='1'/>"
                + "<property name='colors' type='palette' slot='category'/></properties>");
        // Applying this configuration removes the category slot, overrides size's caption and
        // default, and leaves the palette bound to category.
        VizDef configured = VizDef.applyUserConfig(def, UserConfig.create(List.of("size"), null,
                Map.of("size", PropertyOverride.create("Size", null, 5, null)), null, List.of("category"), null));
        assertEquals(null, configured.getSlot("category"));
        // Removing a slot also drops it from the data sets that referred to it.
        assertEquals(List.of("value"), configured.dataSets.get(0).slots.stream().map(s -> s.name).toList());
        assertEquals("Size", configured.getProperty("size").caption);
        // The override was given as an int, so the default is compared as a Number through
        // doubleValue.
        assertEquals(5.0, ((Number) ((ValuePropertyDef<?>) configured.getProperty("size")).defaultValue).doubleValue());
        // The palette property is bound to the removed slot, so it becomes Excluded rather than
        // being dropped.
        assertEquals(PropertyVisibility.Excluded, configured.getProperty("colors").visibility);

        VizDef linked = parse("<slots><slot name='category' type='cat'/><slot name='value' type='cont'/><slot name='size' type='cont' optional='true'/>"
                + "<slot name='other' type='cat' subType='reference'/><slot name='any' type='any'/></slots>"
                + "<dataSets><dataSet name='a'><ref slot='category'/><ref slot='value'/><ref slot='size'/></dataSet>"
                + "<dataSet name='b'><ref slot='other' reference='a:category'/></dataSet></dataSets>");
        // Here size, an optional slot, is removed; b's reference to a:category has to keep
        // resolving, and the override gives the any-typed slot the Cat type.
        VizDef linkedConfigured = VizDef.applyUserConfig(linked, UserConfig.create(null, null, null, null, List.of("size"),
                Map.of("any", SlotOverride.create(SlotType.Cat, null, null, null, null, Aggregation.None, null, null, null))));
        assertEquals("category", linkedConfigured.getDataSet("b").getSlot("other").getReference().name);
        assertEquals(SlotType.Cat, linkedConfigured.getSlot("any").type);
    }
}
