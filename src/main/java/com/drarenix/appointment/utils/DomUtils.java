package com.drarenix.appointment.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.drarenix.utils.xml.Dom4jUtils;

/**
 * Like Dom4jUtils.getXmlToListByAttribute, and each map also holds its element's children: the
 * list "codeList" of their attribute maps, each with "serialList" of its own children's.
 */
public class DomUtils {

	public static List getXmlToListByAttribute(Document document, String xpath, String[] attributes, Object rule) {
		List list = new ArrayList();
		for (Object node : document.selectNodes(xpath)) {
			list.add(toMap((Element) node, attributes, 0));
		}
		return list;
	}

	private static Map toMap(Element element, String[] attributes, int depth) {
		Map map = Dom4jUtils.getAttributeMap(element, attributes);
		if (depth < 2) {
			List children = new ArrayList();
			for (Object child : element.elements()) {
				children.add(toMap((Element) child, null, depth + 1));
			}
			map.put(depth == 0 ? "codeList" : "serialList", children);
		}
		return map;
	}
}
