/*
 * One video entry copied from a JSON object. Every field is read with optString, so absent keys
 * become empty strings and numeric values such as an id of 12 become the string "12".
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoListData implements Serializable{

	public String id;
	public String title;
	public String hcid;
	public String url;
	public String sort;
	public String area;
	public String orderid;
	public String status;
	public String intime;
	
	private static final long serialVersionUID = -7755896590145812852L;
	
	/**
	 * Requires a non-null object and always returns a new instance.
	 */
	public static VideoListData parseVideoListData(JSONObject jsonObject){
		VideoListData data = new VideoListData();
		data.id = jsonObject.optString("id");
		data.title = jsonObject.optString("title");
		data.hcid = jsonObject.optString("hcid");
		data.url = jsonObject.optString("url");
		data.sort = jsonObject.optString("sort");
		data.area = jsonObject.optString("area");
		data.orderid = jsonObject.optString("orderid");
		data.status = jsonObject.optString("status");
		data.intime = jsonObject.optString("intime");
		return data;
	}
}
