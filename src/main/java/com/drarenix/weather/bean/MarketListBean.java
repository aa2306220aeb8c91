/*
 * Parses a market list reply into a count and typed MarketListData entries, and lists their image
 * URLs.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketListBean extends BaseBean {
	public int count;
	public ArrayList<MarketListData> list = new ArrayList<MarketListData>();

	public static MarketListBean parseMarketListBean(String result) {
		try {
			JSONObject json = new JSONObject(result);
			MarketListBean d = new MarketListBean();
			d.code = json.getInt("code");
			if (d.code == 1001) {
				JSONObject jsonResult = json.optJSONObject("result");
				// On 1001, "count" is required; a count of 0 skips the "list" array even if it
				// holds items, so list stays empty.
				d.count = jsonResult.getInt("count");
				if (d.count != 0) {
					JSONArray array = jsonResult.optJSONArray("list");
					if (array != null) {
						int size = array.length();
						for (int i = 0; i < size; i++) {
							MarketListData data = MarketListData
									.parseMarketListData(array.optJSONObject(i));
							if (data != null) {
								d.list.add(data);
							}
						}
					}
				}
			} else {
				// Non-1001 replies must carry a "result" value; otherwise the parse returns null.
				d.resultInfo = json.getString("result");
			}
			return d;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The typed list needs no cast; index i of the array is entry i's imgurl, and an empty list
	 * gives a zero-length array.
	 */
	public String[] getImages() {
		int size = this.list.size();
		String[] temp = new String[size];
		for (int i = 0; i < size; i++) {
			temp[i] = this.list.get(i).imgurl;
		}
		return temp;
	}
}
