package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang.math.NumberUtils;

public class WeatherPMData implements Serializable{
	private static final long serialVersionUID = 2030494412366119734L;
	public int id;
	/**  pm值 */
	public String pm;
	/**  城市名区县名*/
	public String name;
	public int siteid;
	
	/**
	 * "name" and "val" are required. A missing id or siteid does not fail the parse; optString
	 * passes an empty string to NumberUtils.toInt instead.
	 */
	public static WeatherPMData parseWeatherPMData(JSONObject json){
		WeatherPMData entity = null;
		try {
			entity = new WeatherPMData();
			entity.name = json.getString("name");
			entity.pm = json.getString("val");
			entity.id = NumberUtils.toInt(json.optString("id"));
			entity.siteid = NumberUtils.toInt(json.optString("siteid"));
		} catch (JSONException e) {
			entity = null;
			e.printStackTrace();
		}
		return entity;
	}
	
	public String toString(){
		return "{id:" + id + ", name:" + name +", pn:" + pm + "}";
	}
}
