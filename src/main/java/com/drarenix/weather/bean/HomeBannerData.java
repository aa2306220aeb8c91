/*
 * Maps one banner object from the JSON reply onto public fields; HomeBannerBean builds one per
 * element of its "result" array and reads imgurl from it.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class HomeBannerData implements Serializable {

	public String id;
	public String pid;
	public String title;
	public String url;
	public int type;//1、网址   2、视频（url）  3、文章（climk特殊大类）  4、应用
	// （关联应用包名，可为空） 5、区域天气数据（关联区域ID，可为空）
	// 6、内部链接（关联内部链接ID，可为空）    7、专题新闻（关联专题新闻ID，可为空）
	// 8、全部焦点图（不跳转）
	public String imgurl;
	public String orderid;
	public String isview;
	public String internalprogram;
	public String specialid;
	public String articleid;

	/**
	 * Strings default to "" and type to 0 when a key is absent, and 0 is outside the codes listed
	 * on the type field.
	 */
	public static HomeBannerData parseHomeBannerData(JSONObject json) {
		HomeBannerData d = new HomeBannerData();
		d.id = json.optString("id");
		d.pid = json.optString("pid");
		d.title = json.optString("title");
		d.url = json.optString("url");
		d.type = json.optInt("type");
		d.imgurl = json.optString("imgurl");
		d.orderid = json.optString("orderid");
		d.isview = json.optString("isview");
		d.internalprogram = json.optString("internalprogram");
		d.specialid = json.optString("specialid");
		d.articleid = json.optString("articleid");
		return d;
	}
}
