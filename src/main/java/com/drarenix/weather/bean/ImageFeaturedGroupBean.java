/*
 * Parses a featured-image reply into groups, each an ImageFeaturedListBean holding its own images.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageFeaturedGroupBean extends BaseBean {

	public int count;
	public ArrayList groupList = new ArrayList();

	/**
	 * Any JSONException resets result to null rather than returning a partly filled bean, and null
	 * input also returns null. For code 1001, count and the "list" groups come from "result";
	 * other codes store the "result" text in resultInfo.
	 */
	public static ImageFeaturedGroupBean parseImageFeaturedGroupBean(String json) {
		if (json == null) {
			return null;
		}
		ImageFeaturedGroupBean result = new ImageFeaturedGroupBean();
		try {
			JSONObject mJson = new JSONObject(json);
			result.code = mJson.optInt("code");
			if (result.code == 1001) {
				result.count = mJson.optJSONObject("result").optInt("count");
				JSONArray mJsonArray = mJson.optJSONObject("result").optJSONArray("list");
				if (mJsonArray != null) {
					int length = mJsonArray.length();
					// Groups keep reply order; an absent "list" leaves groupList empty while count
					// still holds the reply's value.
					for (int j = 0; j < length; j++) {
						ImageFeaturedListBean data = ImageFeaturedListBean.parseImageFeaturedListBean(mJsonArray.optJSONObject(j));
						if (null != data) {
							result.groupList.add(data);
						}
					}
				}
			} else {
				result.resultInfo = mJson.optString("result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
