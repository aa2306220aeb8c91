/*
 * Copies one air-quality reading from a JSON object into public fields, called per data element by
 * PM25AqiDayBean.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class PM25AqiDayData implements Serializable {

	public String name;
	public String AQI;
	public String pollutants;
	public String AQI_desc;

	public String PM25;
	public String PM25_24;
	public String PM25_AQI;
	public String API;

	public String pollutants_desc;
	public String API_desc;
	public int AQI_level;

	/**
	 * All string fields use optString, so absent keys give empty strings; AQI_level is the only
	 * integer and defaults to 0 when absent or not numeric.
	 */
	public static PM25AqiDayData parsePM25AqiDayData(JSONObject json) {
		final PM25AqiDayData pojo = new PM25AqiDayData();

		pojo.name = json.optString("name");
		pojo.AQI = json.optString("AQI");
		pojo.pollutants = json.optString("pollutants");
		pojo.AQI_desc = json.optString("AQI_desc");
		pojo.PM25 = json.optString("PM25");
		pojo.PM25_24 = json.optString("PM25_24");
		pojo.PM25_AQI = json.optString("PM25_AQI");
		pojo.API = json.optString("API");
		pojo.pollutants_desc = json.optString("pollutants_desc");
		pojo.API_desc = json.optString("API_desc");
		pojo.AQI_level = json.optInt("AQI_level");
		return pojo;
	}
}
