/*
 * Copies six fields of one list item from JSON with optString. It never returns null, and any
 * absent field becomes an empty string rather than null.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class WidgetData implements Serializable{
	private static final long serialVersionUID = -2970168383900257551L;
	/** 推荐列表返回id */
	public String id;
	/** 推荐列表返回名称 */
	public String title;
	public String hcid;
	public String source;
	public String special;
	/** 跳转url */
	public String url;
	
	public static WidgetData parseWidgetData(JSONObject json){
		WidgetData entity = new WidgetData();
		entity.id  = json.optString("id");
		entity.title  = json.optString("title");
		entity.hcid  = json.optString("hcid");
		entity.source  = json.optString("source");
		entity.special  = json.optString("special");
		entity.url  = json.optString("url");
		return entity;
	}
}
