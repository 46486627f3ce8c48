package com.ibm.vipr.internal.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Fuctions for parsing XML
 */
public class XmlParser {

    /**
     * The Error message for the error in case a number is in expected in an
     * attribute.
     */
    public static final String ERROR_INVALID_NUMBER = "Invalid number value: ";

    /**
     * Parse an InputStream containing XML into a Document
     *
     * @param _stream an InputStream containing XML
     *
     * @return a Document representing the serialized XML
     *
     * @throws Exception if the stream doesn't contain valid XML
     */
    public static Document parse(final InputStream _stream) throws Exception {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // These access properties are set on the factory before the builder is created,
            // because the builder takes its settings from the factory. An implementation that does
            // not support a property throws IllegalArgumentException here.
            factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
            factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalSchema", "");
            DocumentBuilder builder = factory.newDocumentBuilder();
            return builder.parse(_stream);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Parse a string containing XML into a Document
     *
     * @param _xml a string containing XML
     *
     * @return a Document representing the serialized XML
     *
     * @throws Exception if the string doesn't contain valid XML
     */
    public static Document parse(final String _xml) throws Exception {
        // The string is encoded as UTF-8, the encoding the parser assumes when no other is
        // declared.
        return parse(new ByteArrayInputStream(_xml.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Only element nodes can match. The pattern must match the whole node name, so "item" does not
     * match "items".
     */
    private static boolean tagMatcher(Node _node, Pattern _tag) {
        return _node.getNodeType() == Node.ELEMENT_NODE &&
                _tag.matcher(_node.getNodeName()).matches();
    }

    /**
     * A non-null _node must be an Element, because other DOM node types have no attribute map.
     */
    private static Node getAttribute(Node _node, String _name) {
        return _node == null ? null : _node.getAttributes().getNamedItem(_name);
    }

    /**
     * A minimal convenience method to extract data from an XML node.
     * Not a good place to look for full-feature functions.
     *
     * @param _node a Node to extract data from
     *
     * @return null if _node has no text content, the text content otherwise.
     */
    public static String getTextContent(Node _node) {
        // Only direct text children are joined. Text inside nested elements and CDATA sections is
        // skipped, so <a>x<b>y</b>z</a> gives "xz".
        StringBuilder result = new StringBuilder();
        if (_node != null) {
            switch (_node.getNodeType()) {
            case Node.ELEMENT_NODE:
                // scan the child elements for a text node (CDATA is unlikely)
                for (Node child = _node.getFirstChild();
                        child != null;
                        child = child.getNextSibling()) {
                    if (child.getNodeType() == Node.TEXT_NODE) {
                        result.append(child.getNodeValue());
                    }
                }
                break;
            case Node.TEXT_NODE:
                result.append(_node.getNodeValue());
                break;
            default:
                break;
            }
        }

        // Empty text gives null, so this never returns "".
        return result.length() == 0 ? null : result.toString();
    }

    /**
     * Filter out non-Element nodes from the children of a Noded.
     *
     * @param _parentNode the parent of the child nodes that we're going to filter
     *
     * @return an empty list if _parentNode was null or had no children,  otherwise
     *         a list of the child nodes of _parentNode which are Elements.
     */
    public static List<Node> filterChildElements(Node _parentNode) {
        // A null parent gives an empty, modifiable list rather than null.
        NodeList nodes = _parentNode != null ? _parentNode.getChildNodes() : null;
        int length = nodes == null ? 0 : nodes.getLength();
        List<Node> result = new ArrayList<Node>(length);

        if (nodes != null) {
            for (int i = 0; i < length; i++) {
                Node node = nodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    result.add(node);
                }
            }
        }

        return result;
    }

    /**
     * Filter out the child nodes whose name does not match a regular expression
     * {@link java.util.regex.Pattern}
     *
     * @param _parentNode   The parent node with the child nodes that we're going to
     *                      filter
     *
     * @param _tagExpr      A regular expression that each child node will be matched
     *                      against by node name.
     *
     * @return An empty list if _parentNode or _tagExpr was null or no child
     *         elements matching _tagExpr were found,  otherwise a list of the child
     *         nodes from _parentNode that matched _tagExpr.
     */
    public static List<Node> filterChildElementsByTag(Node _parentNode, Pattern _tagExpr) {
        NodeList nodes = _parentNode != null ? _parentNode.getChildNodes() : null;
        int length = nodes == null ? 0 : nodes.getLength();
        List<Node> result = new ArrayList<Node>(length);

        // A null pattern gives an empty list even when the parent has element children.
        if (nodes != null && _tagExpr != null) {
            for (int i = 0; i < length; i++) {
                Node child = nodes.item(i);
                if (tagMatcher(child, _tagExpr)) {
                    result.add(child);
                }
            }
        }

        return result;
    }

    /**
     * Get the first child node with a name matching a regular expression.
     *
     * @param _parentNode The node whose children we are going to check
     *
     * @param _tagExpr    A regular expression {@link java.util.regex.Pattern} that
     *                    will be matched against the node name of the child nodes
     *
     * @return null if no child node matching _tagExpr was found, otherwise the
     *         first child node whose name matches _tagExpr.
     */
    public static Node findChildElementByTag(Node _parentNode, Pattern _tagExpr) {
        // Returns the first match in document order and ignores any later siblings.
        if (_parentNode != null && _tagExpr != null &&
                _parentNode.hasChildNodes()) {
            for (Node child = _parentNode.getFirstChild();
                    child != null;
                    child = child.getNextSibling()) {
                if (tagMatcher(child, _tagExpr)) {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * Get the value of an attribute or return a default value.
     *
     * @param _node       the node to obtain the attribute from
     * @param _name       the name of the attribute
     * @param _default    a default value to return if _node has no attribute
     *                    with an attribute named _name
     *
     * @return value of the specified attribute on this node if present, otherwise
     *         _default.
     */
    public static String stringAttr(Node _node, String _name, String _default) {
        Node attr = getAttribute(_node, _name);
        // An attribute that is present but empty returns "", not _default.
        return (attr != null) ? attr.getNodeValue() : _default;
    }

    /**
     * Get a list of the comma-separated fields of an attribute or return a
     * default value.
     *
     * @param _node       the node to obtain the attribute from
     * @param _name       the name of the attribute
     * @param _default    a default value to return if _node has no attribute
     *                    with an attribute named _name
     *
     * @return comma-separated fields of the named attribute of this node if
     *         present, otherwise _default.
     */
    public static List<String> commaSeparatedAttr(
            Node _node,
            String _name,
            List<String> _default) {
        Node attr = getAttribute(_node, _name);
        if (attr == null) {
            return _default;
        }

        // The value is trimmed, then split on commas and the whitespace around them, so " a , b,c
        // " gives ["a","b","c"]. Trailing empty fields are dropped, so "a,b," gives ["a","b"]. The
        // returned list has a fixed size.
        String value = attr.getNodeValue().trim();
        return Arrays.asList(value.split("\\s*,\\s*"));
    }

    /**
     * Parse a boolean attribute or return a default value.
     *
     * @param _node       the node to obtain the attribute from
     * @param _name       the name of the attribute
     * @param _default    the default value if _name isn't an attribute of _node
     *
     * @return _default if the attribute is missing, true if the attribute's
     *         value is (case-insensitively) "true", false otherwise.
     */
    public static boolean boolAttr(Node _node, String _name, boolean _default) {
        Node attr = getAttribute(_node, _name);
        // Only a case-insensitive "true" gives true. A present attribute with "yes" or "1" gives
        // false, not _default.
        return (attr != null) ? Boolean.parseBoolean(attr.getNodeValue()) : _default;
    }

    /**
     * Parse a numeric attribute or return a default value.
     *
     * @param _node         the node to obtain the attribute from
     * @param _name         the name of the attribute
     * @param _default      the default value if _name isn't an attribute of _node
     *                      or if does not represent a number.
     * @param _throwOnNaN   whether or not to throw a java.lang.Error on parse failures
     */
    public static Number numberAttr(
            Node _node,
            String _name,
            Number _default,
            boolean _throwOnNaN) {
        Node attr = getAttribute(_node, _name);
        if (attr == null) {
            return _default;
        }

        try {
            // A new instance is made on each call because NumberFormat is not thread-safe. The
            // ENGLISH locale reads "," as grouping and "." as the decimal point, so "1,234.5"
            // gives 1234.5. Only a leading number is parsed: "12abc" gives the Long 12 with no
            // exception, and "3.5" gives a Double.
            return NumberFormat.getNumberInstance(Locale.ENGLISH).parse(
                    attr.getNodeValue());
        } catch (ParseException ex) {
            if (_throwOnNaN) {
                // An Error is thrown, so catch (Exception) blocks above this call do not catch it.
                throw new Error(ERROR_INVALID_NUMBER + attr.getNodeValue());
            }
        }

        // This is reached only when parsing failed and _throwOnNaN is false.
        return _default;
    }
}
