/*
 * Parses a paged hot-topic reply into a total count and a list of HotData items.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotBean extends BaseBean {
	public int count;
	public ArrayList list = new ArrayList();

	public static HotBean parseHotBean(String result) {
		try {
			JSONObject json = new JSONObject(result);
			HotBean d = new HotBean();
			d.code = json.optInt("code");
			JSONObject resultObj = json.optJSONObject("result");
			if (resultObj != null) {
				// count is read whenever "result" is an object, even for non-1001 codes, and
				// getInt turns a missing or non-numeric count into a null result for the whole
				// parse.
				d.count = resultObj.getInt("count");
			}
			if (d.code == 1001) {
				// With code 1001, an absent "result" object or "list" array makes size 0, so list
				// stays empty.
				JSONArray array = resultObj == null ? null : resultObj.optJSONArray("list");
				int size = array == null ? 0 : array.length();
				for (int i = 0; i < size; i++) {
					HotData data = HotData.parseHotData(array.optJSONObject(i));
					if (data != null) {
						d.list.add(data);
					}
				}
			} else {
				d.resultInfo = json.optString("result");
			}
			return d;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
