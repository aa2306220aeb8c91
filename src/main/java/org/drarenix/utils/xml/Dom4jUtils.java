package org.drarenix.utils.xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

/**
 * Reads XML with dom4j and turns the nodes an XPath selects into maps.
 */
public class Dom4jUtils {

	private Dom4jUtils() {
	}

	public static Document getReadDocument(InputStream inputStream) throws DocumentException {
		return new SAXReader().read(inputStream);
	}

	/** Child element name → text of the first node; keys null takes every child. */
	public static Map getXmlToMap(Document document, String xpath, String[] keys, Object rule) {
		Map map = new HashMap();
		Node node = document.selectSingleNode(xpath);
		if (node instanceof Element) {
			Element element = (Element) node;
			if (keys == null) {
				for (Iterator it = element.elementIterator(); it.hasNext();) {
					Element child = (Element) it.next();
					map.put(child.getName(), child.getText());
				}
			} else {
				for (String key : keys) {
					map.put(key, element.elementText(key));
				}
			}
		}
		return map;
	}

	/** One map of attribute name → value per node; attributes null takes them all. */
	public static List getXmlToListByAttribute(Document document, String xpath, String[] attributes, Object rule) {
		List list = new ArrayList();
		for (Object node : document.selectNodes(xpath)) {
			list.add(getAttributeMap((Element) node, attributes));
		}
		return list;
	}

	public static Map getAttributeMap(Element element, String[] attributes) {
		Map map = new HashMap();
		if (attributes == null) {
			for (Object attribute : element.attributes()) {
				map.put(((Attribute) attribute).getName(), ((Attribute) attribute).getValue());
			}
		} else {
			for (String name : attributes) {
				map.put(name, element.attributeValue(name));
			}
		}
		return map;
	}
}
