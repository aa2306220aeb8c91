/*
 * Holds one following-day forecast row built from an entry of the home weather "nextweather"
 * array.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 首页天气之后n天的天气状况
 *
 */
public class HomeWeatherNextDayData implements Serializable {

	private static final long serialVersionUID = 1L;
	public String temp;//气温
	public String weather;//天气情况（晴，阴……）
	public String wind;//风力情况
	public String week;//星期几
	public String imgid;//图标
	
	/**
	 * The icon id comes from the nested "weatherinfo" object, e.g.
	 * {"week":"Mon","weatherinfo":{"imgid":"3"}} gives imgid "3", while the other four fields come
	 * from the top level.
	 */
	public static HomeWeatherNextDayData parseHomeWeatherNextDayData(JSONObject json){
		HomeWeatherNextDayData d = new HomeWeatherNextDayData();
		d.temp = json.optString("temp");
		d.weather = json.optString("weather");
		d.wind = json.optString("wind");
		d.week = json.optString("week");
		d.imgid = json.optJSONObject("weatherinfo").optString("imgid");
		return d;
	}
}
