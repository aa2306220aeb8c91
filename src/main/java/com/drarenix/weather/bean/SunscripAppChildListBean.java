/*
 * Represents one subscription group: its id, title, view and order fields, and a list of child
 * entries. The string parser reads a reply envelope whose result holds a count and a flat list.
 * The JSONObject parser reads one group inside a larger group array and stamps each child with the
 * group's index and its own position. getImages collects each child's imgurl in order, and the two
 * path constants name cache files for the subscribed and deleted lists.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

public class SunscripAppChildListBean extends BaseBean implements Serializable {

	public static final String FILE_CACHE_SUBSCRIP_LIST = "/data/data/com.drarenix.weather/subscriplist.drarenix36";
	public static final String FILE_CACHE_DELETE_SUBSCRIP_LIST = "/data/data/com.drarenix.weather/deletesubscriplist.drarenix36";

	public ArrayList<SunscripAppChildListData> childList = new ArrayList<SunscripAppChildListData>();
	public int id;
	public String title;
	public String isview;
	public String orderid;
	public int count;

	/**
	 * Returns null when the text fails to parse as JSON; a code other than 1001 gives a bean with
	 * only resultInfo set.
	 */
	public static SunscripAppChildListBean parseSunscripAppChildListBean(
			String json) {
		SunscripAppChildListBean appChildListBean = null;
		JSONObject appChildListJson;
		try {
			appChildListJson = new JSONObject(json);
			appChildListBean = new SunscripAppChildListBean();
			appChildListBean.code = appChildListJson.optInt("code");
			if (appChildListBean.code == 1001) {
				appChildListBean.count = appChildListJson.optJSONObject(
						"result").optInt("count");
				// A count of 0 skips the list; a non-zero count expects result.list to be present,
				// since arr is used without a null check.
				if (appChildListBean.count != 0) {
					JSONArray arr = appChildListJson.optJSONObject("result")
							.optJSONArray("list");
					final int len = arr.length();
					for (int i = 0; i < len; i++) {
						SunscripAppChildListData data = SunscripAppChildListData
								.parseSunscripAppChildListData(arr
										.optJSONObject(i));
						if (data != null) {
							appChildListBean.childList.add(data);

							Logger.log("appChildListBean.childList.get(i).title", " data " + data.title);
						}
					}
				}
			} else
				appChildListBean.resultInfo = appChildListJson
						.optString("result");
		} catch (JSONException e) {
			e.printStackTrace();
			appChildListBean = null;
		}
		return appChildListBean;

	}

	/**
	 * Never returns null. groupPosition is the caller's index for this group and is copied into
	 * each kept child along with i; e.g. the third group's second element gets groupPosition 2 and
	 * childPosition 1. Because i counts JSON elements, dropped null children leave gaps in
	 * childPosition.
	 */
	public static SunscripAppChildListBean parseSunscripAppChildListBean(
			JSONObject appChildListJson, int groupPosition) {
		SunscripAppChildListBean appChildListBean = new SunscripAppChildListBean();

		appChildListBean.id = appChildListJson.optInt("id");
		appChildListBean.title = appChildListJson.optString("title");
		Logger.log("SunscripAppChildListBean", "SunscripAppChildListBean " + appChildListBean.title);
		appChildListBean.isview = appChildListJson.optString("isview");
		appChildListBean.orderid = appChildListJson.optString("orderid");
		JSONArray arr = appChildListJson.optJSONArray("list");
		if (arr != null) {
			final int len = arr.length();
			for (int i = 0; i < len; i++) {
				SunscripAppChildListData data = SunscripAppChildListData
						.parseSunscripAppChildListData(arr.optJSONObject(i));
				if (data != null) {
					data.groupPosition = groupPosition;
					data.childPosition = i;
					appChildListBean.childList.add(data);
				}
			}
		}
		return appChildListBean;
	}

	/**
	 * Unlike the getters that return null, an empty child list gives an empty array here.
	 */
	public String[] getImages() {
		int len = childList.size();
		String[] images = new String[len];
		for (int i = 0; i < len; i++)
			images[i] = childList.get(i).imgurl;
		return images;
	}

}
