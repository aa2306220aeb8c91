/*
 * Holds one favorited article entry as plain string fields, filled from a JSON object by the
 * static factory; every field, including type, stays a string.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class FavoritesNewsData implements Serializable {
	public String id;
	public String relateid;
	public String mobile;
	public String intime;
	public String type;//0,图片 ？
	public String article_id;
	public String article_title;
	public String article_hcid;
	public String artcile_content;
	public String image;

	/**
	 * Copies each key with optString, so a missing key yields an empty string rather than null;
	 * the content field reads the key "artcile_content" exactly, so the reply must use that
	 * spelling.
	 */
	public static FavoritesNewsData parseFavoritesNewsData(JSONObject json) {
		FavoritesNewsData d = new FavoritesNewsData();
		d.id = json.optString("id");
		d.relateid = json.optString("relateid");
		d.mobile = json.optString("mobile");
		d.intime = json.optString("intime");
		d.type = json.optString("type");
		d.article_id = json.optString("article_id");
		d.article_title = json.optString("article_title");
		d.article_hcid = json.optString("article_hcid");
		d.artcile_content = json.optString("artcile_content");
		d.image = json.optString("image");
		return d;
	}
}
