/*
 * Maps one suggestion JSON object to plain string fields.
 */
package com.drarenix.weather.bean;

import org.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class SuggestionListData {
	public String product;
	public String type;
	public String content;
	public String replytime;
	public String reply;

	public static SuggestionListData parseSuggestionListData(JSONObject json) {
		SuggestionListData data = new SuggestionListData();
		data.product = json.optString("product");
		data.type = json.optString("type");
		data.content = json.optString("content");
		// optString gives an empty string for a missing key and defaultIfEmpty maps empty to
		// empty, so reply ends up non-null.
		data.reply = StringUtils.defaultIfEmpty(json.optString("reply"), "");
		return data;
	}
}
