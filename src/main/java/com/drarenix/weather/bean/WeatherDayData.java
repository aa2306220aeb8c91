/*
 * Parses one forecast day from a JSON object into public fields. It returns null when any required
 * key is missing, and WeatherBean then skips that day.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang.math.NumberUtils;

/**
 * 天气预测信息
 */
public class WeatherDayData implements Serializable{
	private static final long serialVersionUID = -4359129338530894743L;
	public String date;
	public String week;
	public String curtemp;
	public String temp;
	public String weather;
	public int imgid;
	public String wind;
	public String fl; 
	public String tempH; /** 最高气温 */
	public String tempL;/** 最低气温 */
	
	public static WeatherDayData parseWeatherDayData(JSONObject json){
		WeatherDayData weatherData = null;
		try {
			weatherData = new WeatherDayData();
			weatherData.date = json.getString("date");
			// Drops the first five characters, so a value shaped yyyy-MM-dd keeps MM-dd. Values of
			// five characters or fewer are kept whole.
			if(weatherData.date != null && weatherData.date.length() > 5){
				weatherData.date = weatherData.date.substring(5);
			}
			weatherData.week = json.getString("week");
			// curtemp is optional: if it is absent or JSON null, the field stays null.
			if(!json.isNull("curtemp")){
				weatherData.curtemp = json.getString("curtemp");
			}
			weatherData.temp = json.getString("temp");
			weatherData.weather = json.getString("weather");
			// imgid must be present, but non-numeric text becomes 0 instead of failing.
			weatherData.imgid = NumberUtils.toInt(json.getString("imgid"));
			weatherData.wind = json.getString("wind");
			weatherData.fl = json.getString("fl");
			weatherData.tempH = json.getString("tempH");
			weatherData.tempL = json.getString("tempL");
		} catch (JSONException e) {
			weatherData = null;
			e.printStackTrace();
		}
		return weatherData;
	}
	
}
