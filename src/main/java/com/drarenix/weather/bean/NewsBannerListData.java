/*
 * Holds one banner list entry parsed from a JSON object. parseListData copies eight string keys
 * with optString, so any missing key becomes an empty string, and it logs the title.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

import unnamed.Logger;

public class NewsBannerListData implements Serializable{
	
	private static final long serialVersionUID = -2970168383900257551L;
	public String id;
//	-主键
	public String title;
//	-标题
	public String pid;
//	-描述
	public String imgurl;
//	-图片地址
	public String url;
//	-跳转地址 
	public String type;
//	-1 ：大图轮播 2：主体分类跳转  3：单个链接跳转 4：指定连接跳转
	public String orderid;
//	-编号  
	public String isview;
//	-是否显示 1: 显示   0:不显示 
	
	
	/**
	 * 解析 JsonObject
	 */
	public static NewsBannerListData parseListData(
			JSONObject jsonObject) {
		NewsBannerListData parserNewsBannerListData = new NewsBannerListData();
		parserNewsBannerListData.id = jsonObject.optString("id");
		parserNewsBannerListData.title = jsonObject.optString("title");
		Logger.debug("titletitletitle", "title  "+parserNewsBannerListData.title);
		parserNewsBannerListData.pid = jsonObject.optString("pid");
		parserNewsBannerListData.imgurl = jsonObject.optString("imgurl");
		parserNewsBannerListData.url = jsonObject.optString("url");
		// type is kept as text; per the field note, 1 is a large rotating image, 2 a category
		// jump, 3 a single link jump and 4 a specified link jump.
		parserNewsBannerListData.type = jsonObject.optString("type");
		parserNewsBannerListData.orderid = jsonObject.optString("orderid");
		parserNewsBannerListData.isview = jsonObject.optString("isview");
		
		return parserNewsBannerListData;
	}
}
