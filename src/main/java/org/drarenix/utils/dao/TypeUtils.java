/*
 * Maps Java field types to SQLite column types. Integer and int become INTEGER and String becomes
 * TEXT; any other type yields null.
 */
package org.drarenix.utils.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * 类型转换
 */
public class TypeUtils {

	private static Map typeNames = new HashMap();

	// 初始化的时候就已经加载好了
	static {
		typeNames.put(Integer.class, "INTEGER");
		typeNames.put(String.class, "TEXT");
		typeNames.put(int.class, "INTEGER");
	}

	private TypeUtils() {
	}

	/**
	 * 获取类型的字符串
	 * 
	 * @param clazz
	 *            类类型
	 * @return 对应的SQL类型名，未知类型为null
	 */
	public static String getTypeToString(Class clazz) {
		return (String) typeNames.get(clazz);
	}

}
