/*
 * Parses a favourite news reply into a total count and a list of FavoritesNewsData, and collects
 * their image values. pageIndex starts at 1 and is not set by the parser.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesNewsBean extends BaseBean {

	public int count;
	public int pageIndex=1;
	public ArrayList<FavoritesNewsData> list = new ArrayList<FavoritesNewsData>();

	public static FavoritesNewsBean parseFavoritesNewsBean(String result) {
		FavoritesNewsBean data = null;
		try {
			JSONObject obj = new JSONObject(result);
			data = new FavoritesNewsBean();
			// A missing code, or a missing "result" string for a non-1001 code, makes the catch
			// reset data, so null is returned.
			data.code = obj.getInt("code");
			if (data.code == 1001) {
				data.count = obj.optJSONObject("result").optInt("count");
				JSONArray re = obj.optJSONObject("result").optJSONArray("list");
				if (re != null) {
					int length = re.length();
					FavoritesNewsData bean;
					for (int i = 0; i < length; i++) {
						bean = FavoritesNewsData.parseFavoritesNewsData(re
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
	
	/**
	 * Returns an empty array, not null, when the list is empty; otherwise it holds one image value
	 * per entry, in list order.
	 */
	public String[] getImages() {
		int length = list.size();
		String[] imgs = new String[length];
		for (int i = 0; i < length; i++) {
			imgs[i] = this.list.get(i).image;
		}
		return imgs;
	}
	
}
