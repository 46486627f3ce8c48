package com.ibm.vipr.vizdef;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.vipr.internal.util.VIPRNls;
import com.ibm.vipr.internal.util.XmlParser;

import java.util.Locale;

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
        assertEquals(def.getSlot("category"), ((PalettePropertyDef) def.getProperty("colors")).slot);
    }
}
