/*
 * Holds one list item built from JSON with optString and optInt, so parsing never fails. Absent
 * fields become "" or 0. The TYPE_ constants name the integers 1 to 7.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class XmCircleListData implements Serializable{
	
	public static final int TYPE_NEWS = 1;
	public static final int TYPE_APP = 2;
	public static final int TYPE_BROWSE = 3;
	public static final int TYPE_NEWS_LIST = 4;
	public static final int TYPE_NEWS_CAIJI = 5;
	public static final int TYPE_NEWS_ERJI = 6;
	public static final int TYPE_NEWS_WEIBO = 7;
	
	private static final long serialVersionUID = -2970168383900257551L;
	/** 推荐列表返回id */
	public String id;
	/** 推荐列表返回名称 */
	public String title;
	//图片地址
	public String imgurl;
	
	public String content;
	public int urltype;
	public String url;
	public String parameter;
	public String appimg;
	public String apiurl;
	
	
	public static XmCircleListData parseXmCircleListData(JSONObject json){
		XmCircleListData entity = new XmCircleListData();
		entity.id  = json.optString("id");
		entity.title  = json.optString("title");
		entity.imgurl  = json.optString("imgurl");
		entity.appimg  = json.optString("appimg");
		entity.content  = json.optString("content");
		entity.parameter  = json.optString("parameter");
		// optInt also accepts a numeric string. A missing or non-numeric value gives 0, which
		// matches none of the TYPE_ constants.
		entity.urltype = json.optInt("urltype");
		entity.apiurl = json.optString("apiurl");
		entity.url = json.optString("url");
		
		return entity;
	}
}
