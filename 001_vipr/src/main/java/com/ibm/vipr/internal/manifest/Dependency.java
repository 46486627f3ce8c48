/*
 * Holds one dependency entry of a manifest service, read from the resource, name and type
 * attributes of an XML node; it cannot be changed once built.
 */
package com.ibm.vipr.internal.manifest;

import com.ibm.vipr.internal.util.XmlParser;

import org.w3c.dom.Node;

public class Dependency
{
    public static final String ERROR_NODE_NULL = "Node cannot be null";
    
    private final String resource;
    private final String name;
    private final String type;

    static Dependency fromXml(Node _node)
    {
        if (_node == null)
            throw new IllegalArgumentException(ERROR_NODE_NULL);
        // Resource and name are passed null as their default, while type is passed "text".
        final Dependency dependency = new Dependency(
            XmlParser.stringAttr(_node, "resource", null),
            XmlParser.stringAttr(_node, "name", null),
            XmlParser.stringAttr(_node, "type", "text")
        );
        return dependency;
    }

    public String getResource()
    {
        return resource;
    }

    public String getName()
    {
        return name;
    }

    public String getType()
    {
        return type;
    }

    private Dependency(String _resource, String _name, String _type)
    {
        resource = _resource;
        name = _name;
        type = _type;
    }
}
