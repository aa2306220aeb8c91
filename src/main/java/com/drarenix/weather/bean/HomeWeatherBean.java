/*
 * Parses the home-screen weather reply into current conditions, air quality readings, dressing
 * advice and a list of following-day forecasts. The static parser reads the nested "weather" and
 * "pm25" objects for the fields declared at the top, copies the dressing and pollution strings
 * declared after the method straight from "result", and builds one HomeWeatherNextDayData per
 * "nextweather" entry into list.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页天气 封装类
 * 
 */
public class HomeWeatherBean extends BaseBean implements Serializable{
	
	/**
	 * Fixed so serialized copies stay readable while the field layout remains compatible.
	 */
	private static final long serialVersionUID = -2970168383900257551L;
	public String tempid;
	public String imgid;
	public String imgbg;//天气背景 
	public String state;//天气状况
	public String curtemp;//气温
	public String aqi;//pm2.5 值
	public String level;//pm2.5 污染级别
	public String color;//pm2.5 污染级别颜色
	/**
	 * 之后几天的天气数组
	 */
	public ArrayList list = new ArrayList();
	/**
	 * 返回:区域天气
	 * @param result
	 * @return
	 */
	public static HomeWeatherBean parseHomeWeatherBean(String result){
		// Null input returns null. "code" is required, and for 1001 "result" must be an object
		// holding "weather" and "pm25" objects; otherwise JSONException makes the method return null.
		if (result == null) {
			return null;
		}
		try {
			JSONObject jsonObj = new JSONObject(result);
			HomeWeatherBean data = new HomeWeatherBean();
			data.code = jsonObj.getInt("code");
			// Only code 1001 fills weather data; any other code leaves every weather field null
			// and list empty, storing just the "result" text in resultInfo.
			if (data.code == 1001) {
				JSONObject jsonResult = jsonObj.getJSONObject("result");
				
				JSONObject jsonObject = jsonResult.getJSONObject("weather");
				data.tempid = jsonObject.optString("tempid");
				data.imgid = jsonObject.optString("imgid");
				data.imgbg = jsonObject.optString("imgbg");
				data.state = jsonObject.optString("state");
				data.curtemp = jsonObject.optString("curtemp");
				
				JSONObject jsonpm25 = jsonResult.getJSONObject("pm25");
				data.aqi = jsonpm25.optString("aqi");
				data.level = jsonpm25.optString("level");
				data.color = jsonpm25.optString("color");
				
				// These six keys sit directly under "result", beside the "weather" and "pm25"
				// objects rather than inside them; absent keys give empty strings.
				data.dressingindex = jsonResult.optString("dressingindex");
				data.dressing = jsonResult.optString("dressing");
				data.API = jsonResult.optString("API");
				data.AQI_health = jsonResult.optString("AQI_health");
				data.PM10 = jsonResult.optString("PM10");
				data.PM25 = jsonResult.optString("PM25");
				
				// A missing "nextweather" array leaves list empty without failing; entry order is
				// kept, so list index 0 is the first following day.
				JSONArray array = jsonResult.optJSONArray("nextweather");
				if (array != null) {
					int size = array.length();
					for (int i = 0; i < size; i++) {
						HomeWeatherNextDayData d = HomeWeatherNextDayData.parseHomeWeatherNextDayData(array.optJSONObject(i));
						if (d != null) {
							data.list.add(d);
						}
					}
				}
			} else {
				data.resultInfo = jsonObj.optString("result");
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String dressingindex;	//穿衣指数
	public String dressing;	//string	穿衣建议
	/********************************PM2.5*********************************/
	public String API;	//空气质量指数
	public String AQI_health;	//空气质量类型
	public String PM10;	//PM10
	public String PM25;	//PM2.5

	
	//============================================================================================
	public static final String FILE_CATCH_WEATHER = "/data/data/com.drarenix.weather/wxxmweather.drarenix2";
}
