/*
 * Parses a paged applause list reply into count, page and a list of UserApplaudListData, and
 * builds an array of the entries' icon URLs. Its single cache path constant is named for a home
 * banner file.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserApplaudListBean extends BaseBean {
	
	public static final String FILE_CATCH_HOME_BANNER = "/data/data/com.drarenix.weather/homebanner.drarenix2";

	public int count;
	public int page;
	public ArrayList<UserApplaudListData> list = new ArrayList<UserApplaudListData>();

	/**
	 * A missing or non-integer code, bad JSON, or a non-1001 reply without a result value returns
	 * null through the JSONException path.
	 */
	public static UserApplaudListBean parseUserApplaudListBean(String json) {
		UserApplaudListBean userApplaudListBean = null;
		JSONObject userApplaudListJson;
		JSONArray arr;
		final int len;
		try {
			userApplaudListJson = new JSONObject(json);
			userApplaudListBean = new UserApplaudListBean();
			userApplaudListBean.code = userApplaudListJson.getInt("code");
			// e.g. code 1001 with a result holding count 3, page 1 and a list fills all three
			// fields, and count and page default to 0 when absent; any other code only sets
			// resultInfo.
			if (userApplaudListBean.code == 1001) {

				userApplaudListBean.count = userApplaudListJson.optJSONObject(
						"result").optInt("count");
				userApplaudListBean.page = userApplaudListJson.optJSONObject(
						"result").optInt("page");
				arr = userApplaudListJson.optJSONObject("result").optJSONArray(
						"list");
				if (arr != null) {
					len = arr.length();
					for (int i = 0; i < len; i++) {
						UserApplaudListData data = UserApplaudListData
								.parseUserApplaudListData(arr
										.optJSONObject(i));
						if (data != null)
							userApplaudListBean.list.add(data);
					}

				}
			} else
				userApplaudListBean.resultInfo = userApplaudListJson.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
			userApplaudListBean = null;
		}
		return userApplaudListBean;
	}

	/**
	 * Returns an empty array for an empty list; entries line up with list by index.
	 */
	public String[] getImages() {
		int len = list.size();
		String[] images = new String[len];
		for (int i = 0; i < len; i++)
			images[i] = list.get(i).iconurl;
		return images;
	}
}
