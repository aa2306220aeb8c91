/*
 * Parses a favourite apps reply. For code 1001 it reads a total count and a list of
 * FavoritesAppData from the "result" object; otherwise the "result" text goes into resultInfo.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesAppBean extends BaseBean {

	public int count;
	public ArrayList<FavoritesAppData> list = new ArrayList<FavoritesAppData>();

	public static FavoritesAppBean parseFavoritesAppBean(String result) {
		if (result == null) {
			return null;
		}
		FavoritesAppBean data = null;
		try {
			JSONObject obj = new JSONObject(result);
			data = new FavoritesAppBean();
			// A missing code, or a missing "result" string when the code is not 1001, throws; the
			// catch then resets data so null is returned.
			data.code = obj.getInt("code");
			if (data.code == 1001) {
				// count is read from the server as a separate value and is not derived from the
				// size of list.
				data.count = obj.optJSONObject("result").optInt("count");
				JSONArray re = obj.optJSONObject("result").optJSONArray("list");
				if (re != null) {
					int length = re.length();
					FavoritesAppData bean;
					for (int i = 0; i < length; i++) {
						bean = FavoritesAppData.parseFavoritesAppData(re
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
