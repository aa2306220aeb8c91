/*
 * Converts JSON text into Java beans, lists and maps, using org.json for parsing and public field
 * names or key specs for mapping. Each method first narrows the input to an object or an array,
 * optionally descending into a named child and its parent, and then reads values per field or per
 * key. The bean, map and string methods pass values through replaceNullWithEmpty. Checked
 * exceptions are printed and swallowed, so callers receive whatever was built before the failure
 * rather than an exception. The two map methods share a key grammar of plain keys, parent.child
 * keys and @-conditional lookups.
 */
package org.drarenix.utils.json;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.drarenix.utils.reflection.ReflectionUtils;

/**
 * 用于Json操作的工具类
 * 
 */
public class JsonUtils {

	/**
	 * 因为返回的json变量里有可能有null字符串，这样是解析有问题，做一个替换
	 * 
	 * @return 若是null字符串则返回空字符串，反之返回原值
	 */
	private static Object replaceNullWithEmpty(Object str) {
		// ObjectUtils.toString maps null to an empty string, so both Java null and text such as "
		// NULL " yield "". JSON null also becomes "", because its text is null. Any other value,
		// such as Integer 5, comes back as the same object and is not converted to text.
		str = StringUtils.equalsIgnoreCase(
				StringUtils.trim(ObjectUtils.toString(str)), "null") ? ""
				: str;
		return str;
	}

	private JsonUtils() {
	}

	/**
	 * 把json对象转换为javabean
	 * 
	 * @param json
	 *            json字符
	 * @param bean
	 *            当前bean
	 * @param objectName
	 *            json字符中的对象名字
	 * @return
	 */
	public static Object getJsonToBean(String json, Object bean,
			String objectName) {
		JSONObject jsonObj;
		JSONObject assetObject;
		try {
			jsonObj = new JSONObject(json);

			// A blank objectName uses the root object. Otherwise the named child must exist, or a
			// JSONException ends the mapping.
			assetObject = StringUtils.isNotBlank(objectName) ? jsonObj
					.getJSONObject(objectName) : jsonObj;
			// getFields returns only public fields, inherited ones included, so each public field
			// name must exist as a JSON key. The first missing key throws, the error is printed,
			// and the bean is left partly filled.
			Field[] fields = bean.getClass().getFields();
			for (Field field : fields) {
				ReflectionUtils.invokeSetterMethod(bean, field.getName(),
						replaceNullWithEmpty(assetObject.get(field.getName())));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 把json字符串转换为javabean组成的list对象
	 * 
	 * @param json
	 *            json字符串
	 * @param clazz
	 *            bean类型
	 * @param objName
	 *            例如这样：{"interfacename":{"total":"1",
	 *            "data":[{"key1":"val1","key2":"val2"}]} } 代表是数组对象interfacename 默认为数据的根对象
	 * @param superObjName
	 *            例子同上 默认为数据的根对象
	 * @return
	 */
	public static List getJsonToList(String json, Class clazz, String objName,
			String superObjName) {
		JSONObject jsonObj = null;
		List list = new ArrayList();
		try {
			JSONArray jsonArr;
			// With objName blank, the whole text must be a JSON array. Otherwise, for
			// {"interfacename":{"data":[...]}}, superObjName "interfacename" and objName "data"
			// select the array. A blank superObjName looks for the array at the root.
			if (StringUtils.isNotBlank(objName)) {
				jsonObj = new JSONObject(json);
				JSONObject superObj = StringUtils
						.isNotBlank(superObjName) ? jsonObj
						.getJSONObject(superObjName) : jsonObj;
				jsonArr = superObj.getJSONArray(objName);
			} else {
				// 当前接口应该是json数组
				jsonArr = new JSONArray(json);
			}

			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject object = (JSONObject) jsonArr.opt(i);
				Field[] fields = clazz.getFields();
				// clazz needs an accessible no-argument constructor. If construction fails, the
				// beans built so far are still returned.
				Object newbean = clazz.newInstance();
				for (Field field : fields) {
					//获得字段名，为了对字段进行赋值
					ReflectionUtils.invokeSetterMethod(newbean,
							field.getName(), replaceNullWithEmpty(object.get(field.getName())));
				}
				list.add(newbean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 把json数组字符串转换为Integer组成的list对象
	 * 
	 * @param json
	 *            json字符串
	 * @return
	 */
	public static List getJsonToListInteger(String json) {
		JSONArray jsonObj = null;
		List list = new ArrayList();
		try {
			jsonObj = new JSONArray(json);
			for (int i = 0; i < jsonObj.length(); i++) {
				// getInt also accepts numeric strings such as "7". Any other element stops the
				// loop, and the list holds only the earlier values.
				list.add(jsonObj.getInt(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 把json返回的list以map的形式返回,如果对象的值中有null则替换为空字符串
	 * 
	 * @param keys
	 *            json字符中的指定字段,可以带条件关联 eg.key3.key4@key1:value1;key2:value2
	 *            当KEY3是json时,用.符号进一步分隔,若是KEY3不是json,则直接用@符号关联 eg.
	 *            key3@key1:value1;key2:value2 eg.key3@key1:value1;key2:value2
	 *            eg.key3.key4@key1:value1;key2:value2 key1 value1,key2
	 *            value,key3 {"key1":"value5,value2";"key2":"value2";"key3":
	 *            {"key4":
	 *            "value3"}}
	 * @param json
	 *            json字符串
	 * @return
	 */
	public static List getJsonToListMap(String json, String[] keys,
			String rootJsonName, String rootSuperJsonName) {
		JSONObject jsonObj = null;
		List list = new ArrayList();
		try {
			JSONArray jsonArr;
			if (StringUtils.isNotBlank(rootJsonName)) {
				jsonObj = new JSONObject(json);
				JSONObject superObj = StringUtils
						.isNotBlank(rootSuperJsonName) ? jsonObj
						.getJSONObject(rootSuperJsonName) : jsonObj;
				jsonArr = superObj.getJSONArray(rootJsonName);
			} else {
				// 当前接口应该是json数组
				jsonArr = new JSONArray(json);
			}
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject object = (JSONObject) jsonArr.opt(i);
				Map map = new HashMap();
				for (String key : keys) {
					// A key such as "status@1:open;0:closed" reads status as a string and stores
					// the text after the colon of each rule whose left part equals it, so
					// {"status":"1"} gives status -> open. With no match the key is left out of
					// the map, and with several matches the last one wins.
					if (StringUtils.indexOf(key, "@") != -1) {
						String k = StringUtils.substringBefore(key, "@");
						String[] ks = StringUtils.split(StringUtils
								.substringAfter(key, "@"), ";");
						// For "a.b@...", the value of a is read as text and reparsed as a JSON
						// object, and then b is compared. The map key stays the full "a.b". Only
						// one level is split, so in "a.b.c" the inner key is "b.c".
						if (StringUtils.indexOf(k, ".") != -1) {
							// 对二级JSON处理
							JSONObject object2 = new JSONObject(object
									.getString(StringUtils
											.substringBefore(k, ".")));
							for (String key2 : ks) {
								if (StringUtils.substringBefore(key2, ":")
										.equals(
												object2.getString(StringUtils
														.substringAfter(k, ".")))) {
									// The stored value comes from the rule text, so a rule such as
									// 1:null stores an empty string.
									map.put(k, replaceNullWithEmpty(StringUtils
											.substringAfter(key2, ":")));
								}
							}
						} else {
							for (String key2 : ks) {
								if (StringUtils.substringBefore(key2, ":")
										.equals(object.getString(k))) {
									map.put(k, replaceNullWithEmpty(StringUtils
											.substringAfter(key2, ":")));
								}
							}
						}
					} else if (StringUtils.indexOf(key, ".") != -1) {
						// 对二级JSON处理
						JSONObject object2 = new JSONObject(object
								.getString(StringUtils
										.substringBefore(key, ".")));
						// A plain dotted key fetches b from the reparsed child object a and stores
						// it under "a.b".
						map.put(key, replaceNullWithEmpty(object2
								.get(StringUtils.substringAfter(key, "."))));
					} else {
						map.put(key, replaceNullWithEmpty(object.get(key)));
					}
				}
				// One map is built per array element. A JSONException anywhere ends processing,
				// and the maps already added are returned.
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 把json数组字符串转换为字符串组成的list对象,null字符串替换为空字符串
	 * 
	 * @param json
	 *            json字符串
	 * @return
	 */
	public static List getJsonToListString(String json) {
		JSONArray jsonObj = null;
		List list = new ArrayList();
		try {
			jsonObj = new JSONArray(json);
			for (int i = 0; i < jsonObj.length(); i++) {
				// Elements whose text is null, in any letter case, become empty strings, and
				// ObjectUtils.toString turns the result back into a String.
				list.add(ObjectUtils.toString(replaceNullWithEmpty(jsonObj
						.getString(i))));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 把json字符串转化为Map,如果对象的值中有null则替换为空字符串
	 * 
	 * @param keys
	 *            json字符中的指定字段,可以带条件关联 eg.key3.key4@key1:value1;key2:value2
	 *            当KEY3是json时,用.符号进一步分隔,若是KEY3不是json,则直接用@符号关联 eg.
	 *            key3@key1:value1;key2:value2 eg.key3@key1:value1;key2:value2
	 *            eg.key3.key4@key1:value1;key2:value2 key1 value1,key2
	 *            value,key3 {"key1":"value5,value2";"key2":"value2";"key3":
	 *            {"key4":
	 *            "value3"}}
	 * @param json
	 *            json字符串
	 * @param objectName
	 *            json字符中的对象名字
	 * @return
	 */
	public static Map getJsonToMap(String[] keys, String json,
			String objectName) {
		JSONObject jsonObj = null;
		Map map = new HashMap();
		try {
			jsonObj = new JSONObject(json);
			// Applies the same key grammar as getJsonToListMap to a single object, either the root
			// or the child named objectName. A failing key stops the loop and returns the entries
			// added so far.
			JSONObject assetObject = StringUtils.isNotBlank(objectName) ? jsonObj
					.getJSONObject(objectName)
					: jsonObj;
			for (String key : keys) {
				if (StringUtils.indexOf(key, "@") != -1) {
					String k = StringUtils.substringBefore(key, "@");
					String[] ks = StringUtils.split(StringUtils.substringAfter(
							key, "@"), ";");
					if (StringUtils.indexOf(k, ".") != -1) {
						// 对二级JSON处理
						JSONObject object2 = new JSONObject(assetObject
								.getString(StringUtils.substringBefore(k, ".")));
						for (String key2 : ks) {
							if (StringUtils.substringBefore(key2, ":").equals(
									object2.getString(StringUtils
											.substringAfter(k, ".")))) {
								map.put(k, replaceNullWithEmpty(StringUtils
										.substringAfter(key2, ":")));
							}
						}
					} else {
						for (String key2 : ks) {
							if (StringUtils.substringBefore(key2, ":").equals(
									assetObject.getString(k))) {
								map.put(k, replaceNullWithEmpty(StringUtils
										.substringAfter(key2, ":")));
							}
						}
					}
				} else if (StringUtils.indexOf(key, ".") != -1) {
					// 对二级JSON处理
					JSONObject object2 = new JSONObject(assetObject
							.getString(StringUtils.substringBefore(key, ".")));
					map.put(key, replaceNullWithEmpty(object2
							.get(StringUtils.substringAfter(key, "."))));
				} else {
					map.put(key, replaceNullWithEmpty(assetObject.get(key)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

}
