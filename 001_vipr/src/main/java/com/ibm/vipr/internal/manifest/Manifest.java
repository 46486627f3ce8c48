/*
 * Parses a bundle manifest XML document into a read-only map of lowercase-keyed properties and a
 * list of ServiceDescription entries, then answers lookups on them. From outside the package,
 * fromXml is the only way to build one. It scans the root's direct child elements, checks that a
 * service definition and at least one service exist, and passes both collections to the
 * constructor, which wraps them as unmodifiable. The getters return "" for absent properties, and
 * getServiceDescription picks a service by language and format.
 */
package com.ibm.vipr.internal.manifest;

import com.ibm.vipr.internal.util.XmlParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Manifest
{
    public static final String ERROR_MISSING_SERVICE_DEFINITION = "Missing service definition in manifest";
    public static final String ERROR_MISSING_SERVICE_BINDINGS = "Manifest has no service bindings";
    
    private static final Pattern reService = Pattern.compile("^service$", Pattern.CASE_INSENSITIVE);
    
    private final Map<String, String> properties;
    private final List<ServiceDescription> services;
    
    //
    // Static constructor
    //
    
    public static Manifest fromXml(Document _doc) throws InvalidManifestException
    {
        if (_doc == null)
            throw new IllegalArgumentException("Document cannot be null");
        Map<String, String> properties = new HashMap<>();
        List<ServiceDescription> services = new ArrayList<>();
        Element root = _doc.getDocumentElement();
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling())
        {
            // Text, comment and other non-element nodes between tags are skipped.
            if (node.getNodeType() != Node.ELEMENT_NODE)
                continue;
            // Lowercasing makes tag matching case-insensitive, so <Bundle-Name> and <bundle-name>
            // are stored under the same key, and a repeated tag overwrites the earlier value.
            final String tagName = node.getNodeName().toLowerCase();
            if (tagName.startsWith("bundle-") || tagName.equals("servicedefinition"))
                properties.put(tagName, XmlParser.getTextContent(node).trim());
            else if (tagName.equals("servicebindings"))
            {
                // Only child elements named service, in any case, become services; several
                // servicebindings elements all add to the same list.
                final List<Node> nodes = XmlParser.filterChildElementsByTag(node, reService);
                for (Node serviceNode : nodes)
                    services.add(ServiceDescription.fromXml(serviceNode));
            }
        }
        // A servicedefinition that is absent, or only whitespace and so trimmed to "", rejects the
        // manifest.
        if (properties.getOrDefault("servicedefinition", "").equals(""))
            throw new InvalidManifestException(ERROR_MISSING_SERVICE_DEFINITION);
        if (services.size() == 0)
            throw new InvalidManifestException(ERROR_MISSING_SERVICE_BINDINGS);
        return new Manifest(properties, services);
    }
    
    //
    // Property getters
    //
    
    public final String getName()
    {
        return properties.getOrDefault("bundle-name", "");
    }
    
    public final String getType()
    {
        return properties.getOrDefault("bundle-type", "");
    }

    public final String getSymbolicName()
    {
        return properties.getOrDefault("bundle-symbolicname", "");
    }

    public final String getManifestVersion()
    {
        return properties.getOrDefault("bundle-manifestversion", "");
    }

    public final String getVersion()
    {
        return properties.getOrDefault("bundle-version", "");
    }

    public final String getPropertyApi()
    {
        return properties.getOrDefault("bundle-propertyapi", "");
    }

    public final String getNls()
    {
        return properties.getOrDefault("bundle-nls", "");
    }

    public final String getPreload()
    {
        return properties.getOrDefault("bundle-preload", "");
    }
    
    public final String getServiceDefinition()
    {
        return properties.getOrDefault("servicedefinition", "");
    }
    
    public String getProperty(String _name)
    {
        // Keys were stored lowercase, so the name is lowercased to match; unlike the getters, an
        // absent property gives null.
        return properties.get(_name.toLowerCase());
    }
    
    //
    // Service descriptions
    //
    
    public ServiceDescription getServiceDescription(String _type, String _lang)
    {
        final int len = services.size();
        for (int i = 0; i < len; ++i)
        {
            final ServiceDescription service = services.get(i);
            // The first service in document order wins. The language is compared ignoring case but
            // the format must match exactly, and a null _lang matches nothing.
            if (service.getLang().equalsIgnoreCase(_lang) && service.hasType(_type))
                return service;
        }
        return null;
    }
    
    Manifest(Map<String, String> _properties, List<ServiceDescription> _services)
    {
        properties = Collections.unmodifiableMap(_properties);
        services = Collections.unmodifiableList(_services);
    }
}
