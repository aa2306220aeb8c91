/*
 * Parses a keyword response. Code 1001 adds one SearchKeyWordsData per element of the "result"
 * array, and any other code keeps "result" as text in resultInfo. Null input returns null.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//搜索关键字
public class SearchKeyWordsBean extends BaseBean {
	public static final String SEARCH_KEYWORD_FILECACHE = "/data/data/com.drarenix.weather/searchkeywords.drarenix30";	
	private static final long serialVersionUID = 1L;
	public ArrayList list = new ArrayList();
	
	
	public static SearchKeyWordsBean parseSearchKeyWordsBean(String text) {
		if (text == null)
			return null;
		try {
			JSONObject json = new JSONObject(text);
			SearchKeyWordsBean data = new SearchKeyWordsBean();
			// code is required: getInt throws without it and the method returns null.
			data.code = json.getInt("code");
			if (data.code == 1001) {
				JSONArray jsonArray = json.optJSONArray("result");
				if (jsonArray != null) {
					int len = jsonArray.length();
					for (int i = 0; i < len; i++) {
						// getJSONObject throws if an element is not an object, which discards the
						// whole list and returns null.
						SearchKeyWordsData low = SearchKeyWordsData.parseSearchKeyWordsData(jsonArray.getJSONObject(i));
						if (low != null) {
							data.list.add(low);
						}
					}
				}
			} else {
				data.resultInfo = json.optString("result");
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	
}
