/*
 * Maps one JSON object onto an app entry: id and title are required, and the other six fields fall
 * back to empty strings when absent.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppServicesListData implements Serializable {
	private static final long serialVersionUID = -2970168383900257551L;

	public String id;// "1",
	/** 应用标题 */
	public String title;// "社会"
	/** 应用介绍 */
	public String descript;// "社会"
	/** 应用图标 */
	public String wap_img;
	/** 应用级别 */
	public String level;
	/** 应用内置页地址 */
	public String wapurl;
	/** 应用名称 */
	public String pkgname;
	/** 应用分类hcid */
	public String hcid;

	public static AppServicesListData parseAppServicesListData(JSONObject json) {
		AppServicesListData data = null;
		try {
			data = new AppServicesListData();
			// A missing "id" or "title" throws here, and the catch below resets data to null so
			// the list parser skips this entry.
			data.id = json.getString("id");
			data.title = json.getString("title");
			// From here on optString never throws for a missing key, so these fields cannot cause
			// the entry to be rejected.
			data.descript = json.optString("descript");
			data.wap_img = json.optString("wap_img");
			data.level = json.optString("level");
			data.wapurl = json.optString("wapurl");
			data.pkgname = json.optString("pkgname");
			data.hcid = json.optString("hcid");
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}
}
