/*
 * Holds one news channel description parsed from a JSON object, including three image addresses
 * and the endpoint and parameters used to fetch it. parseNewsChannelData copies each key with the
 * opt getters, so absent keys become empty strings or 0.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

import org.apache.commons.lang.math.NumberUtils;

public class NewsChannelData implements Serializable{
	//-序列化
	private static final long serialVersionUID = -7755896590145812852L;
	/**
	 * isOrder starts as true for every new instance and is not set by the parser; position is not
	 * read from the JSON either and stays 0 after parsing.
	 */
	public boolean isOrder = true;
	//-是否可排序
	public String id;
//	-主键 
	public String title;
//	-标题
	public String hcid;
//	-头条id
	public String imgurl;
//	-首页显示的图片
	public String imgurl2;
//	-首页显示的图片
	public String imgurl3;
//	-首页显示的图片
	public String parentid;
//	-父编号
	public String apiurl;
//	-获取地址 
	public String parameter;
//	-参数
	public int channeltype;
//	-0是默认栏目 ，1是可以展会的栏目；
	public String interproname;
//	-调用名
	public String type;
//	-栏目接口类型1 18 20
	public int apitype;
//	不为空的标识  空：新闻栏目 has messageboard 证券信息
	public int position;
//	当前位置
	

	/**
	 * 解析newsbanner的JsonObject
	 */
	public static NewsChannelData parseNewsChannelData(
			JSONObject jsonObject) {
		
		
		NewsChannelData parserNewsChannelData = new NewsChannelData();
		parserNewsChannelData.id = jsonObject.optString("id");
		parserNewsChannelData.title = jsonObject.optString("title");
		parserNewsChannelData.hcid = jsonObject.optString("hcid");
		parserNewsChannelData.imgurl = jsonObject.optString("imgurl");
		parserNewsChannelData.imgurl2 = jsonObject.optString("imgurl2");
		parserNewsChannelData.imgurl3 = jsonObject.optString("imgurl3");
		parserNewsChannelData.parentid = jsonObject.optString("parentid");
		parserNewsChannelData.apiurl = jsonObject.optString("apiurl");
		parserNewsChannelData.parameter = jsonObject.optString("parameter");
		parserNewsChannelData.channeltype = jsonObject.optInt("channeltype");
		parserNewsChannelData.interproname = jsonObject.optString("interproname");
		parserNewsChannelData.type = jsonObject.optString("type");
		// apitype is read as text and converted with NumberUtils.toInt, so a missing key (an empty
		// string) and non-numeric text both give 0, while "18" gives 18.
		parserNewsChannelData.apitype = NumberUtils.toInt(jsonObject.optString("apitype"));

		
		return parserNewsChannelData;

	}
}
