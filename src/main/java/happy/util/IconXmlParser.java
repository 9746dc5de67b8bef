/*
 * A small XML document with a cursor, used by the config, item, face and message readers.
 * load/parse/setInput read a whole document (bytes are decoded with the charset given, UTF-8
 * otherwise); select/selectNodes/seekTo/... choose the element list to walk: a path starting with
 * "/" is an XPath expression ("//Config", "//A"), anything else is a tag name ("item", "FC").
 * next/nextNode/queryNode/first/... move the cursor to the next chosen element and return it, or
 * null after the last; called with true they only rewind to the start and return null.
 * getAttribute/getValue/getText/getNodeValue read the current element: its attribute of that name,
 * or else the text of its first child element of that name.
 */
package happy.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class IconXmlParser {
	private Document document;
	private NodeList selection;
	private int cursor = -1;
	private Element current;

	// ---- loading ----

	public boolean load(InputStream in, String charset) {
		try {
			return load(readAll(in), charset);
		} catch (IOException e) {
			LogUtil.error("IconXmlParser", "read failed: " + e);
			return false;
		}
	}

	public boolean parse(InputStream in, String charset) {
		return load(in, charset);
	}

	public void setInput(InputStream in, String charset) {
		load(in, charset);
	}

	public boolean load(byte[] data) {
		return load(data, "UTF-8");
	}

	public boolean loadXml(byte[] data) {
		return load(data, "UTF-8");
	}

	public boolean load(byte[] data, String charset) {
		document = null;
		selection = null;
		cursor = -1;
		current = null;
		if (data == null) {
			return false;
		}
		try {
			String text = new String(data, Charset.forName(charset == null ? "UTF-8" : charset));
			if (text.startsWith("\uFEFF")) {
				text = text.substring(1);
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(text.trim())));
			return true;
		} catch (Exception e) {
			LogUtil.error("IconXmlParser", "parse failed: " + e);
			document = null;
			return false;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	// ---- choosing the elements to walk ----

	public boolean selectNodes(String path) {
		cursor = -1;
		current = null;
		selection = null;
		if (document == null || path == null) {
			return false;
		}
		try {
			if (path.startsWith("/")) {
				selection = (NodeList) XPathFactory.newInstance().newXPath()
						.evaluate(path, document, XPathConstants.NODESET);
			} else {
				selection = document.getElementsByTagName(path);
			}
		} catch (Exception e) {
			LogUtil.error("IconXmlParser", "select " + path + " failed: " + e);
			selection = null;
		}
		return selection != null && selection.getLength() > 0;
	}

	/** Chooses the elements like selectNodes and returns them. */
	public NodeList selectNodeList(String path) {
		selectNodes(path);
		return selection;
	}

	public boolean selectNodeToList(String path) {
		return selectNodes(path);
	}

	public void select(String path) {
		selectNodes(path);
	}

	public void selectPath(String path) {
		selectNodes(path);
	}

	public void selectTag(String tag) {
		selectNodes(tag);
	}

	public void seekTo(String tag) {
		selectNodes(tag);
	}

	public void moveToElement(String tag) {
		selectNodes(tag);
	}

	public void setItemTag(String tag) {
		selectNodes(tag);
	}

	// ---- walking ----

	public Element nextNode(boolean rewind) {
		if (rewind) {
			cursor = -1;
			current = null;
			return null;
		}
		while (selection != null && cursor + 1 < selection.getLength()) {
			cursor++;
			Node node = selection.item(cursor);
			if (node instanceof Element) {
				current = (Element) node;
				return current;
			}
		}
		current = null;
		return null;
	}

	public Element next(boolean rewind) {
		return nextNode(rewind);
	}

	public Element queryNode(boolean rewind) {
		return nextNode(rewind);
	}

	public Element first(boolean rewind) {
		return nextNode(rewind);
	}

	public Element nextElement(boolean rewind) {
		return nextNode(rewind);
	}

	public Element nextItem(boolean rewind) {
		return nextNode(rewind);
	}

	// ---- reading the current element ----

	public String getAttribute(String name) {
		if (current == null || name == null) {
			return null;
		}
		if (current.hasAttribute(name)) {
			return current.getAttribute(name);
		}
		NodeList children = current.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element && name.equals(child.getNodeName())) {
				return child.getTextContent();
			}
		}
		return null;
	}

	public String getValue(String name) {
		return getAttribute(name);
	}

	public String getText(String name) {
		return getAttribute(name);
	}

	public String getNodeValue(String name) {
		return getAttribute(name);
	}

	// ---- writing ----

	/**
	 * One element {@code <Log name0="value0" name1="value1" .../>} from the first count names and
	 * values; null values are written empty.
	 */
	public static String buildXml(String[] names, String[] values, int count) {
		StringBuilder sb = new StringBuilder("<Log");
		for (int i = 0; i < count; i++) {
			sb.append(' ').append(names[i]).append("=\"").append(escape(values[i])).append('"');
		}
		return sb.append("/>").toString();
	}

	private static String escape(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
