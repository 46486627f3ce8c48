/*
 * Describes one service binding read from a manifest: its format list, language, class path and
 * dependencies. fromXml reads the attributes and throws InvalidManifestException when format,
 * class or lang is missing or empty, or when the class has no slash. It then collects the child
 * dependency elements, and the private constructor wraps both lists as unmodifiable.
 */
package com.ibm.vipr.internal.manifest;

import com.ibm.vipr.internal.util.XmlParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.w3c.dom.Node;

public class ServiceDescription
{
    public static final String ERROR_NODE_NULL = "Node cannot be null";
    public static final String ERROR_MISSING_FORMAT = "Service 'format' attribute missing or empty";
    public static final String ERROR_MISSING_CLASS = "Service 'class' attribute missing or empty";
    public static final String ERROR_CLASS_INVALID = "Class attribute is invalid";
    public static final String ERROR_MISSING_LANG = "Service 'lang' attribute missing or empty";

    private static final Pattern reDependency = Pattern.compile("^dependency$", Pattern.CASE_INSENSITIVE);
    
    private final List<String> formats;
    private final String lang;
    private final String classPath;
    private final List<Dependency> dependencies;

    static ServiceDescription fromXml(Node _node) throws InvalidManifestException
    {
        if (_node == null)
            throw new IllegalArgumentException(ERROR_NODE_NULL);
        final List<String> formats = XmlParser.commaSeparatedAttr(_node, "format", null);
        final String lang = XmlParser.stringAttr(_node, "lang", null);
        final String cls = XmlParser.stringAttr(_node, "class", null);
        // Checks run in the order format, class, lang, so a node missing several of them reports
        // the format error first.
        if (formats == null || formats.isEmpty())
            throw new InvalidManifestException(ERROR_MISSING_FORMAT);
        if (cls == null || cls.length() == 0)
            throw new InvalidManifestException(ERROR_MISSING_CLASS);
        if (lang == null || lang.length() == 0)
            throw new InvalidManifestException(ERROR_MISSING_LANG);
        // With a limit of 2, the split yields two parts whenever the class contains at least one
        // slash: "pkg/Main" gives ["pkg", "Main"] and passes, while "Main" gives one part and is
        // rejected.
        if (cls.split("/", 2).length != 2)
            throw new InvalidManifestException(ERROR_CLASS_INVALID);
        final List<Dependency> deps = new ArrayList<>();
        final List<Node> depNodes = XmlParser.filterChildElementsByTag(_node, reDependency);
        for (Node depNode : depNodes)
            deps.add(Dependency.fromXml(depNode));
        return new ServiceDescription(formats, lang, cls, deps);
    }

    public List<String> getFormats()
    {
        return formats;
    }

    public String getLang()
    {
        return lang;
    }

    public String getClassPath()
    {
        return classPath;
    }

    public List<Dependency> getDependencies()
    {
        return dependencies;
    }

    public boolean hasType(String _type)
    {
        // Matching is exact and case-sensitive against the parsed format list, unlike the language
        // check in Manifest.
        return formats.contains(_type);
    }

    private ServiceDescription(List<String> _formats, String _lang, String _classPath, List<Dependency> _dependencies)
    {
        formats = Collections.unmodifiableList(_formats);
        lang = _lang;
        classPath = _classPath;
        dependencies = Collections.unmodifiableList(_dependencies);
    }
}
