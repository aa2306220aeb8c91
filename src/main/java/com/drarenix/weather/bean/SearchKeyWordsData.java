/*
 * Holds one keyword and its frequency, both as strings. Missing keys give optString defaults
 * instead of throwing.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class SearchKeyWordsData implements Serializable{
	private static final long serialVersionUID = -7755896590145812852L;
	
	public String keyword;//搜索关键字
	public String times;//搜索频率
	public static SearchKeyWordsData parseSearchKeyWordsData(JSONObject json) {
		SearchKeyWordsData data = new SearchKeyWordsData();
		data.keyword=json.optString("keyword");
		data.times=json.optString("times");
		return data;
	}
}
