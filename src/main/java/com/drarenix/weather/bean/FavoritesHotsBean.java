/*
 * Parses a favourite articles reply. For code 1001 it reads a total count and a list of
 * FavoritesHotsData from the "result" object; otherwise the "result" text goes into resultInfo.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesHotsBean extends BaseBean {

	public int count;
	public ArrayList<FavoritesHotsData> list = new ArrayList<FavoritesHotsData>();

	public static FavoritesHotsBean parseFavoritesHotsBean(String result) {
		FavoritesHotsBean data = null;
		if (result == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(result);
			data = new FavoritesHotsBean();
			// A missing code, or a missing "result" string on a non-1001 code, throws; the catch
			// then resets data so null is returned.
			data.code = obj.getInt("code");
			if (data.code == 1001) {
				// count comes from the server and is not derived from the size of list.
				data.count = obj.optJSONObject("result").optInt("count");
				JSONArray re = obj.optJSONObject("result").optJSONArray("list");
				if (re != null) {
					int length = re.length();
					FavoritesHotsData bean;
					for (int i = 0; i < length; i++) {
						bean = FavoritesHotsData.parseFavoritesHotsData(re
										.optJSONObject(i));
						if (bean != null) {
							data.list.add(bean);
						}
					}
				}
			} else {
				data.resultInfo = obj.getString("result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
}
