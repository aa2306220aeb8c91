/*
 * Builds one button entry from a JSON object, copying four string keys with optString so that any
 * missing key becomes an empty string.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class MarketListDataBtn implements Serializable{
	
	public String context;
	//-标题 
	public String type;
	//-类型type=1发表，type=2分享,type=3点赞
	public String other;
	//-备用
	public String signinfo;
	
	
	/**
	 * 列表解析
	 */
	public static MarketListDataBtn parseMarketListDataBtn(
			JSONObject jsonObject) {

		MarketListDataBtn parserMarketListDataBtn = new MarketListDataBtn();
		// The field named context is filled from the JSON key title, not from a key named context.
		parserMarketListDataBtn.context = jsonObject.optString("title");
		parserMarketListDataBtn.type = jsonObject.optString("type");
		parserMarketListDataBtn.signinfo = jsonObject.optString("signinfo");
		parserMarketListDataBtn.other = jsonObject.optString("other");
		return parserMarketListDataBtn;
	}
}
