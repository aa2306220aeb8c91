/*
 * Parses a video list reply. With code 1001 it reads count and the list array from the result
 * object and turns each element into a VideoListData through parseVideoListData. With any other
 * code it stores the result text in resultInfo. The method returns null when parsing throws
 * JSONException.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListBean extends BaseBean{
	
	public int count;
	/**
	 * A raw list that holds the VideoListData entries added during parsing.
	 */
	public ArrayList list = new ArrayList();
	
	public static VideoListBean parseVideoListBean(String json){	
		VideoListBean result = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			result = new VideoListBean();
			// getInt throws when code is absent or not numeric, and the catch turns that into a
			// null return.
			result.code = jsonObject.getInt("code");
			if (result.code == 1001) {
				result.count = jsonObject.optJSONObject("result").optInt("count");
				JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray("list");
				// When list is absent, the bean is returned with its count and an empty list.
				if (jsonArray != null) {
					int sum = jsonArray.length();
					for (int i = 0; i < sum; i++) {
						VideoListData entity = VideoListData.parseVideoListData(jsonArray.optJSONObject(i));
						if (entity != null) {
							result.list.add(entity);
						}
					}
				}
				else
					return result;
			}
			else{
				result.resultInfo = jsonObject.getString("result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
}
