/*
 * Holds one image in a featured group, filled field by field from JSON by
 * parseImageFeaturedListData; all values, including counts such as votes, are kept as strings.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

import unnamed.Logger;

public class ImageFeaturedListData implements Serializable {
	public String id;
	public String imgname;
	public String mobile;// M1111,设备ID
	public String intime;// ‎144,图片秒速
	public String content;// 投票,图片内容
	public String votes;// 0，投票数
	public String ispass;// 20130130111111，审核状况
	public String imgurl;
	public String imgtburl;
	public String votesuv;
	/**
	 * 时间日期
	 */
	public String datetime;
	/**
	 * 是否投票
	 * 0：没有
	 * 1：以投票
	 */
	public String isvote;
	

	/**
	 * Each key uses optString, so absent keys give "" and a numeric value such as 12 becomes the
	 * string "12".
	 */
	public static ImageFeaturedListData parseImageFeaturedListData(JSONObject json) {
		ImageFeaturedListData d = new ImageFeaturedListData();
		d.id = json.optString("id");
		d.imgname = json.optString("imgname");
		d.mobile = json.optString("mobile");
		d.intime = json.optString("intime");
		d.content = json.optString("content");
		d.votes = json.optString("votes");
		d.votesuv = json.optString("votesuv");
		d.ispass = json.optString("ispass");
		d.imgurl = json.optString("imgurl");
		d.imgtburl = json.optString("imgtburl");
		d.datetime = json.optString("datetime");
		
		// The datetime value is logged at debug level before isvote is read; logging changes no
		// field.
		Logger.debug("data.datetime", "data.datetime" + "  "+ d.datetime);
		
		d.isvote = json.optString("isvote");
		return d;
	}

}
