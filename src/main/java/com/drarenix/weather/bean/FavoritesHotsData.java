/*
 * Copies one favourite article record from a JSON object. Eleven text fields are read with
 * optString and default to empty strings; the two counts are read with optInt and default to 0. No
 * key is required, so the result is never null.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class FavoritesHotsData implements Serializable {

	/** 收藏id*/
	public String id;
	/** 新闻id*/
	public String relateid;
	/** 收藏人手机号码*/
	public String mobile;
	/** 收藏时间*/
	public String intime;
	/** .Integer	newsHots(1) newsHotsDiscussion(2) */
	public String type;
	/** 新闻id */
	public String article_id;
	/** 新闻标题*/
	public String article_title;
	/** 文章所属频道id*/
	public String hcid;
	/** 文章所属频道名称*/
	public String atitle;
	/** 所属坛子名称*/
	public String btitle;
	/** 文章评论数*/
	public int acount;
	/** 坛子文章数*/
	public int bcount;
	/** 文章所属坛子id*/
	public String article_hcid;  
	public static FavoritesHotsData parseFavoritesHotsData(JSONObject json) {
		FavoritesHotsData bean = new FavoritesHotsData();
		bean.id=json.optString("id");
		bean.relateid=json.optString("relateid");
		bean.mobile=json.optString("mobile");
		bean.intime=json.optString("intime");
		bean.type=json.optString("type");
		bean.article_id=json.optString("article_id");
		bean.article_title=json.optString("article_title");
		bean.hcid=json.optString("hcid");
		bean.atitle=json.optString("atitle");
		bean.btitle=json.optString("btitle");
		// A count sent as a numeric string such as "7" is converted to 7; a value that is not a
		// number becomes 0.
		bean.acount=json.optInt("acount");
		bean.bcount=json.optInt("bcount");
		bean.article_hcid=json.optString("article_hcid");
		return bean;
	}
}
