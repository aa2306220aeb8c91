/*
 * Maps one related-article JSON object onto string fields through a single static factory.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class NewsRelateData implements Serializable {

	private static final long serialVersionUID = -7755896590145812852L;

	public String id;
	public String title;
	public String source;
	public String content;
	public String hcid;
	public String image;
	public String intime;
	public String wapurl;
	
	/**
	 * Every field uses optString, so a missing key becomes an empty string rather than null and
	 * nothing here throws JSONException.
	 */
	public static NewsRelateData parseNewsRelateData(JSONObject json) {
		final NewsRelateData pojo = new NewsRelateData();
		
		pojo.id = json.optString("id");
				pojo.title = json.optString("title");
				pojo.source = json.optString("source");
				pojo.content = json.optString("content");
				pojo.hcid = json.optString("hcid");
				pojo.image = json.optString("image");
				pojo.intime = json.optString("intime");
				pojo.wapurl = json.optString("wapurl");
		return pojo;
	}
}
