/*
 * Parses one per-site UV record from JSON and returns null when any key is missing. WeatherBean
 * matches these records to a site by siteid.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang.math.NumberUtils;

/**
 * 紫外线强度
 */
public class WeatherOzoneData implements Serializable{
	private static final long serialVersionUID = -3143676073841258873L;
	public int id;
	/** 紫外线强度指数 */
	public int ozone;
	/** 紫外线强度等级*/
	public String ozoneGrade;
	public int siteid;
	public String name;
	
	public static WeatherOzoneData praseWeatherOzoneData(JSONObject json){
		WeatherOzoneData weatherOzoneData = null;
		try {
			weatherOzoneData = new WeatherOzoneData();
			// id and "Ozone" (capital O) must be numeric or the whole record is dropped. siteid is
			// read as text and converted leniently, giving 0 when it is not numeric.
			weatherOzoneData.id = json.getInt("id");
			weatherOzoneData.ozone = json.getInt("Ozone");
			weatherOzoneData.ozoneGrade = json.getString("Grade");
			weatherOzoneData.name = json.getString("name");
			weatherOzoneData.siteid = NumberUtils.toInt(json.getString("siteid"));
		} catch (JSONException e) {
			weatherOzoneData = null;
			e.printStackTrace();
		}
		return weatherOzoneData;
	}
	
	public String toString(){
		// siteid is not included.
		return "{id:" + id + ", name:" + name +", ozone:" + ozone + ", ozoneGrade:" + ozoneGrade + "}";
	}
}
