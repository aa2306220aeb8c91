/*
 * Copies a favourite app record's fields from a JSON object as strings. Every key is read with
 * optString, so an absent key gives an empty string; no field is required and the method always
 * returns a non-null object.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class FavoritesAppData implements Serializable {

	/** 收藏id*/
	public String id;
	/** 新闻id*/
	public String relateid;
	/** 收藏人手机号码*/
	public String mobile;
	/** 收藏时间*/
	public String intime;
	/** .Integer	newsHots(1) */
	public String type;
	/** 应用id */
	public String app_id;
	/** 应用标题*/
	public String app_title;
	/** 应用连接*/
	public String app_url;
	/** 应用包名*/
	public String app_pkgname;
	/** .应用连接类型*/
	public String app_urltype;

	public static FavoritesAppData parseFavoritesAppData(JSONObject json) {
		FavoritesAppData bean = new FavoritesAppData();
		bean.id=json.optString("id");
		bean.relateid=json.optString("relateid");
		bean.mobile=json.optString("mobile");
		bean.intime=json.optString("intime");
		bean.type=json.optString("type");
		bean.app_id=json.optString("app_id");
		bean.app_title=json.optString("app_title");
		bean.app_url=json.optString("app_url");
		bean.app_pkgname=json.optString("app_pkgname");
		bean.app_urltype=json.optString("app_urltype");
		return bean;
	}
}
