/*
 * Holds the full list of subscription groups parsed from a reply whose result is an array of group
 * objects. Each group is parsed by SunscripAppChildListBean with its array index as the group
 * position. Two methods then adjust this list against the subscribed list read through
 * getStaticCache under FILE_CACHE_SUBSCRIP_LIST: getTagSubscrip flags matching children, and
 * getUnSubscrip removes them. Both match on newsid, change this bean in place, and return it.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SunscripAppGroupListBean extends BaseBean {

	public static final String FILE_CACHE_ALL_EXPANDLIST = "/data/data/com.drarenix.weather/allSubscripExpandpp36.drarenix5";
	public static final String FILE_CACHE_UNSUBSCRIP_EXPANDLIST = "/data/data/com.drarenix.weather/unSubscripExpand36.drarenix5";
	public ArrayList<SunscripAppChildListBean> groupList = new ArrayList<SunscripAppChildListBean>();

	/**
	 * Returns null for null input or bad JSON. A code other than 1001 gives a bean with only
	 * resultInfo set, and a 1001 reply without a result array gives an empty groupList.
	 */
	public static SunscripAppGroupListBean parseSunscripAppGroupListBean(
			String json) {
		SunscripAppGroupListBean sunscripAppGroupListBean = null;
		if (json != null) {
			sunscripAppGroupListBean = new SunscripAppGroupListBean();
			JSONObject sunscripAppGroupListJson;
			try {
				sunscripAppGroupListJson = new JSONObject(json);
				sunscripAppGroupListBean.code = sunscripAppGroupListJson
						.optInt("code");
				if (sunscripAppGroupListBean.code == 1001) {
					JSONArray arr = sunscripAppGroupListJson
							.optJSONArray("result");
					if (arr != null) {
						final int len = arr.length();
						for (int i = 0; i < len; i++) {
							SunscripAppChildListBean sunscripAppChildListBean = SunscripAppChildListBean
									.parseSunscripAppChildListBean(
											arr.optJSONObject(i), i);
							// The child parser never returns null, so this check never drops a
							// group.
							if (sunscripAppChildListBean != null)
								sunscripAppGroupListBean.groupList
										.add(sunscripAppChildListBean);
						}
					}
				} else
					sunscripAppGroupListBean.resultInfo = sunscripAppGroupListJson
							.optString("result");
			} catch (JSONException e) {
				e.printStackTrace();
				sunscripAppGroupListBean = null;
			}
		}

		return sunscripAppGroupListBean;
	}

	/**
	 * Returns this unchanged when the cache is absent or empty. For each cached entry it scans
	 * every group and stops at the first matching child per group, so one cached entry can tag
	 * children in several groups. isfixed is only raised to 1, never cleared; e.g. a cached entry
	 * with isfixed 1 marks the matched child fixed even if the server sent 0.
	 */
	public SunscripAppGroupListBean getTagSubscrip() {

		SunscripAppChildListBean list = (SunscripAppChildListBean) SunscripAppChildListBean
				.getStaticCache(SunscripAppChildListBean.FILE_CACHE_SUBSCRIP_LIST);
		if (list == null || list.childList.isEmpty())
			return this;

		final int len = list.childList.size();
		for (int k = 0; k < len; k++) {
			SunscripAppChildListData data = list.childList.get(k);
			for (int i = 0; i < groupList.size(); i++) {
				SunscripAppChildListBean packListBean = groupList.get(i);
				final int lenO = packListBean.childList.size();

				for (int j = 0; j < lenO; j++) {
					if (data.newsid.equals(packListBean.childList.get(j).newsid)) {
						groupList.get(i).childList.get(j).isSubscript = 1;
						if (data.isfixed == 1)
							groupList.get(i).childList.get(j).isfixed = 1;
						break;
					}
				}
			}
		}
		return this;
	}

	/**
	 * In each group, removes the first child whose newsid matches a cached entry. The break right
	 * after remove keeps the inner loop from reading past the shortened list, since lenO still
	 * holds the old size.
	 */
	public SunscripAppGroupListBean getUnSubscrip() {

		SunscripAppChildListBean list = (SunscripAppChildListBean) SunscripAppChildListBean
				.getStaticCache(SunscripAppChildListBean.FILE_CACHE_SUBSCRIP_LIST);
		if (list == null || list.childList.isEmpty())
			return this;
		final int len = list.childList.size();
		for (int k = 0; k < len; k++) {
			SunscripAppChildListData data = list.childList.get(k);
			for (int i = 0; i < groupList.size(); i++) {
				SunscripAppChildListBean packListBean = groupList.get(i);
				final int lenO = packListBean.childList.size();
				for (int j = 0; j < lenO; j++) {
					if (data.newsid.equals(packListBean.childList.get(j).newsid)) {
						groupList.get(i).childList.remove(j);
						break;
					}
				}
			}
		}

		return this;
	}

}
