/*
 * Maps one news item from JSON: eighteen string fields via optString and five int fields via
 * optInt. Absent keys give defaults rather than exceptions. isRead is not read from JSON.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class SimpleNewData implements Serializable{
	private static final long serialVersionUID = -7755896590145812852L;
	public String id;
	public String title;
	public String source;
	public String content;
	public String collectionurl;
	public String apiurl;
	public String hcid;
	public String channelimgurl;
	public String image;
	public String parameter;
	public String datetime;
	public String channelname;
	public String wapurl;
	public String special;
	public String fid;
	public String iconurl;
	public String username;
	public String mobile;
	public int idea;
	public int type;
	public int relatedtype;
	public int relatedinfo;
	public int comments;
	
	/**
	 * Never set by parseSimpleNewData, so every freshly parsed item holds 0 until other code
	 * changes it.
	 */
	public int isRead = 0;//0:未读，1：已读
	
	/**
	 * jsonObject must not be null. Every field is copied in a single pass, with no validation or
	 * checks between fields.
	 */
	public static SimpleNewData parseSimpleNewData(JSONObject jsonObject) {
		SimpleNewData data = new SimpleNewData();
		data.id=jsonObject.optString("id");
		data.title=jsonObject.optString("title");
		data.source=jsonObject.optString("source");
		data.content=jsonObject.optString("content");
		data.collectionurl=jsonObject.optString("collectionurl");
		data.apiurl=jsonObject.optString("apiurl");
		data.hcid=jsonObject.optString("hcid");
		data.channelimgurl=jsonObject.optString("channelimgurl");
		data.image=jsonObject.optString("image");
		data.parameter=jsonObject.optString("parameter");
		data.datetime=jsonObject.optString("datetime");
		data.channelname=jsonObject.optString("channelname");
		data.wapurl=jsonObject.optString("wapurl");
		data.special=jsonObject.optString("special");
		data.fid=jsonObject.optString("fid");
		data.iconurl=jsonObject.optString("iconurl");
		data.username=jsonObject.optString("username");
		data.mobile=jsonObject.optString("mobile");
		// optInt accepts numbers or numeric strings: "12" gives 12, while a missing or non-numeric
		// value gives 0.
		data.idea=jsonObject.optInt("idea");
		data.type=jsonObject.optInt("type");
		data.relatedtype=jsonObject.optInt("relatedtype");
		data.relatedinfo=jsonObject.optInt("relatedinfo");
		data.comments=jsonObject.optInt("comments");
		return data;
	}

}
