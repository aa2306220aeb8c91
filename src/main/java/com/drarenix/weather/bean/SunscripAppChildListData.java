/*
 * Holds one subscription entry parsed from JSON in one of two shapes. Entries with sort 4 and a
 * positive channelid take their display fields from a nested newschannelinfo object, and such an
 * entry without that object parses to null. Every other entry reads its display fields from the
 * top level. groupPosition, childPosition and isSubscript are not read from JSON; the group parser
 * and the subscription matching in SunscripAppGroupListBean set them.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class SunscripAppChildListData implements Serializable {

	private static final long serialVersionUID = -2970168383900257551L;

	/**
	 * Takes the top-level id in both shapes and is the key that subscription matching compares;
	 * starting as an empty string keeps equals calls on it off null.
	 */
	public String newsid = "";
	public String id;
	public String title;
	public String imgurl;
	public String imgurl2;
	public String type;
	public String url;
	public String content;
	public String isview;
	public String appver;
	public String orderid;
	public String urltype;
	public String pkgname;
	public int isfavorites;
	public String downurl;
	public int isinterpro;
	public String interproname;
	/**
	 * Stays 1 until the group parser sets the real index.
	 */
	public int groupPosition = 1;
	public int childPosition = 0;
	/**
	 * Set to 1 when the entry matches the cached subscription list; otherwise 0.
	 */
	public int isSubscript = 0;
	public int isfixed;
	public int isindex;
	public int comments;
	public String hcid;
	public int channelid;
	public String cityarea = "";
	public int channeltype;
	public int sort;

	/**
	 * The first six fields are read before the branch, so both shapes share newsid, sort, isfixed,
	 * isindex, channelid and cityarea.
	 */
	public static SunscripAppChildListData parseSunscripAppChildListData(
			JSONObject appChildListDataJson) {
		SunscripAppChildListData appChildListData = new SunscripAppChildListData();
		appChildListData.newsid = appChildListDataJson.optString("id");
		appChildListData.sort = appChildListDataJson.optInt("sort");
		appChildListData.isfixed = appChildListDataJson.optInt("isfixed");
		appChildListData.isindex = appChildListDataJson.optInt("isindex");
		appChildListData.channelid = appChildListDataJson.optInt("channelid");
		appChildListData.cityarea = appChildListDataJson
				.optString("cityarea");
		// e.g. sort 4 with channelid 12 uses the nested object, while sort 4 with channelid 0
		// falls to the flat branch. In the nested shape, id comes from the nested object and can
		// differ from newsid, and imgurl is read from imgurl3.
		if (appChildListData.sort == 4 && appChildListData.channelid > 0) {
			JSONObject json = appChildListDataJson
					.optJSONObject("newschannelinfo");
			if (json != null) {
				appChildListData.id = json.optString("id");
				appChildListData.title = json.optString("title");
				appChildListData.type = json.optString("type");
				appChildListData.channeltype = json.optInt("channeltype");
				appChildListData.hcid = json.optString("hcid");
				appChildListData.imgurl = json.optString("imgurl3");
				appChildListData.imgurl2 = json.optString("imgurl2");
			} else
				appChildListData = null;
		} else {
			// In the flat shape, id and newsid hold the same value, and channeltype and hcid stay
			// unset.
			appChildListData.id = appChildListDataJson.optString("id");
			appChildListData.title = appChildListDataJson.optString("title");
			appChildListData.imgurl = appChildListDataJson.optString("imgurl");
			appChildListData.imgurl2 = appChildListDataJson.optString("imgurl2");
			appChildListData.type = appChildListDataJson.optString("type");
			appChildListData.url = appChildListDataJson.optString("url");
			appChildListData.content = appChildListDataJson
					.optString("content");
			appChildListData.isview = appChildListDataJson.optString("isview");
			appChildListData.appver = appChildListDataJson.optString("appver");
			appChildListData.orderid = appChildListDataJson.optString("orderid");
			appChildListData.urltype = appChildListDataJson
					.optString("urltype");
			appChildListData.pkgname = appChildListDataJson.optString("pkgname");
			appChildListData.isfavorites = appChildListDataJson
					.optInt("isfavorites");
			appChildListData.downurl = appChildListDataJson
					.optString("downurl");
			appChildListData.isinterpro = appChildListDataJson
					.optInt("isinterpro");
			appChildListData.interproname = appChildListDataJson
					.optString("interproname");
			appChildListData.comments = appChildListDataJson
					.optInt("comments");
		}
		return appChildListData;
	}

}
