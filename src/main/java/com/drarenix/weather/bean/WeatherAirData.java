/*
 * One site's air quality reading parsed from JSON. parseWeatherAirData reads each key with get
 * methods, so any missing key ends in a null return. The siteid and DegreeNumber strings are
 * converted with NumberUtils.toInt, which gives 0 for text that is not a number.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang.math.NumberUtils;

/**
 * 空气质量数据
 */
public class WeatherAirData implements Serializable {

	public int id;
	public String name;
	public String air;
	public int airNumber;
	public int siteid;
	public String pollutants;
	
	private static final long serialVersionUID = -6666408328414916369L;
	
	public static WeatherAirData parseWeatherAirData(JSONObject obj) {
		WeatherAirData data = null;
		try {
			data = new WeatherAirData();
			data.id = obj.getInt("id");
			data.name = obj.getString("name");
			data.air = obj.getString("Grade");
			data.siteid = NumberUtils.toInt(obj.getString("siteid"));
			data.airNumber = NumberUtils.toInt(obj.getString("DegreeNumber"));
			data.pollutants = obj.getString("Pollutants");
			// A dash for pollutants is replaced with 无 (none) for display.
			if ("—".equals(data.pollutants)) {
				data.pollutants = "无";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
	
	@Override
	public String toString() {
		// Leaves out siteid and pollutants.
		return "{id:" + id + ", name:" + name + ", air:" + air + ",airNumber:" + airNumber + "}";
	}
	
}
