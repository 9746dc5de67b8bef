package happy.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

/**
 * Reads the XML bodies of the live-room socket (room info, user lists, notices): load the bytes, select the nodes
 * of a path, step through them and read the current node's attributes. The room socket calls the same steps under
 * three sets of names (loadXml/selectNodeToList/nextNode/getValue, load/findSection/readEntries, load/select/next/get).
 */
public class PacketReader {
    private Document document;
    private NodeList selected;
    private int nextIndex;
    private Element current;

    /** Parses the bytes (up to the first zero byte); the XML declaration names the charset, UTF-8 by default. */
    public boolean load(byte[] bytes) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            document = f.newDocumentBuilder().parse(new ByteArrayInputStream(bytes, 0, textLength(bytes)));
            return true;
        } catch (Exception e) {
            document = null;
            return false;
        }
    }

    /** Parses the bytes as text in the given charset (any declared encoding is then ignored). */
    public boolean load(byte[] bytes, String charset) {
        try {
            String xml = new String(bytes, 0, textLength(bytes), charset);
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            document = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            return true;
        } catch (Exception e) {
            document = null;
            return false;
        }
    }

    public boolean loadXml(byte[] bytes) {
        return load(bytes);
    }

    private static int textLength(byte[] bytes) {
        int n = 0;
        while (n < bytes.length && bytes[n] != 0) n++;
        return n;
    }

    /** Selects the nodes of an XPath such as "//RU/UI"; false when none match. */
    public boolean select(String path) {
        selected = null;
        nextIndex = 0;
        current = null;
        if (document == null) return false;
        try {
            selected = (NodeList) XPathFactory.newInstance().newXPath().evaluate(path, document, XPathConstants.NODESET);
        } catch (Exception e) {
            selected = null;
        }
        return selected != null && selected.getLength() > 0;
    }

    public boolean selectNodeToList(String path) {
        return select(path);
    }

    public boolean findSection(String path) {
        return select(path);
    }

    /** Moves to the next selected node and returns it, or null after the last one. */
    public Element next(boolean unused) {
        current = null;
        while (selected != null && nextIndex < selected.getLength()) {
            Node n = selected.item(nextIndex++);
            if (n instanceof Element) {
                current = (Element) n;
                break;
            }
        }
        return current;
    }

    public Element nextNode(boolean unused) {
        return next(unused);
    }

    public Element readEntries(boolean unused) {
        return next(unused);
    }

    /** The current node's attribute, or null when it has none of that name. */
    public String get(String name) {
        if (current == null || !current.hasAttribute(name)) return null;
        return current.getAttribute(name);
    }

    public String getValue(String name) {
        return get(name);
    }

    /** The attributes of the current node's child elements of the given name. */
    public List<Map<String, String>> getChildList(String name) {
        List<Map<String, String>> list = new ArrayList<>();
        if (current == null) return list;
        NodeList children = current.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (n instanceof Element && name.equals(n.getNodeName())) {
                Map<String, String> map = new HashMap<>();
                NamedNodeMap attrs = n.getAttributes();
                for (int j = 0; j < attrs.getLength(); j++) {
                    map.put(attrs.item(j).getNodeName(), attrs.item(j).getNodeValue());
                }
                list.add(map);
            }
        }
        return list;
    }
}
