package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class NewsDetailPicData implements Serializable {

	private static final long serialVersionUID = -7755896590145812852L;

	public String url;
	public String url2;

	/**
	 * json must not be null. A missing "url" becomes an empty string, but "url2" defaults to null
	 * so its absence can be detected below.
	 */
	public static NewsDetailPicData parseNewsDetailPicData(JSONObject json) {
		final NewsDetailPicData pojo = new NewsDetailPicData();
		pojo.url = json.optString("url");
		pojo.url2 = json.optString("url2", null);
		// Fall back to the primary url when no second url is given
		if(null == pojo.url2) {
			pojo.url2 = pojo.url;
		}
		return pojo;
	}
	
}
