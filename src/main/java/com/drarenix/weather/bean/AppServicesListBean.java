/*
 * Turns a server reply into a list of app entries plus an optional category id, and exposes the
 * entries' icon addresses in list order. Items come from
 * AppServicesListData.parseAppServicesListData, and entries it rejects are dropped, so list may be
 * shorter than the JSON array.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppServicesListBean extends BaseBean {
	public static final String APP_FILECACHE = "/data/data/com.drarenix.weather/adappinfolist.drarenix2";

	private static final long serialVersionUID = 5286435022704874458L;

	public ArrayList<AppServicesListData> list = new ArrayList<AppServicesListData>();
	public String hcid;

	public static AppServicesListBean parseAppServicesListBean(String result) {
		try {
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				AppServicesListBean bean = new AppServicesListBean();
				bean.code = obj.getInt("code");
				JSONArray re = obj.optJSONArray("result");
				if (re != null) {
					AppServicesListData data;
					int length = re.length();
					for (int i = 0; i < length; i++) {
						data = AppServicesListData
								.parseAppServicesListData(re
										.getJSONObject(i));
						if (data != null) {
							bean.list.add(data);
						}
					}
				} else {
				// 查询链接失败信息
					bean.info =obj.optString("result");
				}
				// optString yields an empty string when "hcid" is absent, so hcid is never null on
				// a parsed bean.
				bean.hcid = obj.optString("hcid");
				return bean;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null rather than an empty array when there are no entries; with three entries, the
	 * result holds their three wap_img values in the same order, and any of them may be empty.
	 */
	public String[] getImages() {
		int length = list.size();
		if (length == 0) {
			return null;
		}
		String[] imgs = new String[length];
		for (int i = 0; i < length; i++) {
			imgs[i] = list.get(i).wap_img;
		}
		return imgs;
	}
}
