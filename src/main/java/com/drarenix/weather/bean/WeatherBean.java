/*
 * Holds one weather response parsed from JSON: icon and background ids, a list of daily forecasts,
 * and three per-site lists for UV, air quality and PM2.5. parseWeatherBean builds the object in
 * one pass. It reads the "result" object and fills each list through that list's element parser,
 * and returns null if any required section fails. The lookup methods then work together over each
 * site list in the same order. The *ListData methods give display names, the *IndexForSiteId
 * methods map a site id to a position, and the *BySiteId methods return the matching record. A
 * site id with no match resolves to the first entry.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang.math.NumberUtils;

public class WeatherBean extends BaseBean implements Serializable{

	 private static final long serialVersionUID = -4702685983885856401L;
	/** 天气信息缓存文件 */
	public static final String FILE_CACHE_WEATHER = "/data/data/com.drarenix.weather/weather.drarenix";
	
	/**
	 * These three ids come from "weatherinfo" via optInt, so each is 0 when its key is missing or
	 * not numeric.
	 */
	public int tempid;
	public int imgid;	/** 图标 */
	public int imgbg;	/** 背景 */
	
	/**
	 * The lists are raw types whose element types are given in the trailing comments. The getters
	 * cast to those types, so adding any other type causes a ClassCastException on lookup.
	 */
	public ArrayList weatherList = new ArrayList();				/* WeatherDayData */
	public ArrayList ozoneList = new ArrayList();					/* WeatherOzoneData*/
	public ArrayList airList = new ArrayList();						/* WeatherAirData*/
	public ArrayList pm25List = new ArrayList();					/* WeatherPMData*/
	

	/**
	 * Searches linearly by siteid. When nothing matches it returns the first entry, so null means
	 * only an empty or null list. For example, with siteids 5, 9, 12, query 9 gives the second
	 * record and query 7 gives the record for 5.
	 */
	public WeatherAirData getAirBySiteId(int siteId){
		if(airList!=null && airList.size()!=0){
			WeatherAirData entity;
			int size = airList.size();
			for(int i=0;i<size;i++){
				entity = (WeatherAirData) airList.get(i);
				if( entity.siteid == siteId){
					return entity;
				}
			}
			return (WeatherAirData) airList.get(0);
		}
		return null;
	}
	/**
	 * Positions agree with getAirBySiteId and getAirListData. With siteids 5, 9, 12, query 12
	 * gives 2, an unknown id gives 0, and an empty list gives -1, so callers must check for -1
	 * before indexing.
	 */
	public int getAirIndexForSiteId(int siteId){
		if(airList!=null && airList.size()!=0){
			WeatherAirData entity;
			int size = airList.size();
			for(int i=0;i<size;i++){
				entity = (WeatherAirData) airList.get(i);
				if( entity.siteid == siteId){
					return i;
				}
			}
			return 0;
		}
		return -1;
	}
	/**
	 * Names come out in list order, so index i here matches the index from getAirIndexForSiteId.
	 * An empty list gives null, not an empty array.
	 */
	public String[] getAirListData(){
		if(airList != null && airList.size() != 0){
			String[] tmps = new String[airList.size()];
			WeatherAirData entity;
			int size = tmps.length;
			for(int i=0;i<size;i++){
				entity = (WeatherAirData) airList.get(i);
				tmps[i] = entity.name;
			}
			return tmps;
		}
		return null;
	}
	/**
	 * Uses the same lookup and first-entry fallback as getAirBySiteId, over ozoneList.
	 */
	public WeatherOzoneData getOzoneBySiteId( int siteId){
		if(ozoneList!=null && ozoneList.size()!=0){
			WeatherOzoneData entity;
			int size = ozoneList.size();
			for(int i=0;i<size;i++){
				entity = (WeatherOzoneData) ozoneList.get(i);
				if( entity.siteid == siteId){
					return entity;
				}
			}
			return (WeatherOzoneData) ozoneList.get(0);
		}
		return null;
	}
	/**
	 * Returns 0 for an unknown site and -1 only for an empty or null list.
	 */
	public int getOzoneIndexForSiteId(int siteId){
		if(ozoneList != null && ozoneList.size() != 0){
			WeatherOzoneData entity;
			int size = ozoneList.size();
			for(int i=0;i<size;i++){
				entity = (WeatherOzoneData) ozoneList.get(i);
				if( entity.siteid == siteId){
					return i;
				}
			}
			return 0;
		}
		return -1;
	}
	
	public String[] getOzoneListData(){
		if(ozoneList != null && ozoneList.size() != 0){
			String[] tmps = new String[ozoneList.size()];
			WeatherOzoneData entity;
			int size = tmps.length;
			for(int i=0;i<size;i++){
				entity = (WeatherOzoneData) ozoneList.get(i);
				tmps[i] = entity.name;
			}
			return tmps;
		}
		return null;
	}
	
	/**
	 * Uses the same lookup and first-entry fallback as getAirBySiteId, over pm25List.
	 */
	public WeatherPMData getPMDataBySiteId(int siteId){
		if(pm25List!=null && pm25List.size()!=0){
			WeatherPMData entity;
			int size = pm25List.size();
			for(int i=0;i<size;i++){
				entity = (WeatherPMData) pm25List.get(i);
				if( entity.siteid == siteId){
					return entity;
				}
			}
			return (WeatherPMData) pm25List.get(0);
		}
		return null;
	}
	
	public int getPMIndexForSiteId(int siteId){
		if(pm25List != null && pm25List.size() != 0){
			WeatherPMData entity;
			int size = pm25List.size();
			for(int i=0;i<size;i++){
				entity = (WeatherPMData) pm25List.get(i);
				if( entity.siteid == siteId){
					return i;
				}
			}
			return 0;
		}
		return -1;
	}
	
	public String[] getPmListData(){
		if( pm25List != null && pm25List.size() != 0){
			String[] tmps = new String[pm25List.size()];
			WeatherPMData entity;
			int size = tmps.length;
			for(int i=0;i<size;i++){
				entity = (WeatherPMData) pm25List.get(i);
				tmps[i] = entity.name;
			}
			return tmps;
		}
		return null;
	}
	
	/**
	 * Returns null for null input or any JSONException. A missing "result", "weatherinfo",
	 * "weather", "ozone", "air" or "pm25" key drops the whole bean, not just that section.
	 */
	public static WeatherBean parseWeatherBean(String json){
		try{
			if(json != null){
				JSONObject root;
				JSONObject infoJson;
				
				// Malformed text throws JSONException, which the catch turns into a null result.
				root = new JSONObject(json);
				
				WeatherBean entity = new WeatherBean();
				// code must be present but is read as text. A non-numeric value becomes 0 instead
				// of failing, and its value does not stop the parse.
				entity.code = NumberUtils.toInt(root.getString("code"));
				infoJson = root.getJSONObject("result");
				
				JSONObject subOjbect;
				/* 天气信息 */
				JSONObject weatherObject;
				weatherObject = infoJson.getJSONObject("weatherinfo");
				entity.tempid = weatherObject.optInt("tempid");
				entity.imgid = weatherObject.optInt("imgid");
				entity.imgbg = weatherObject.optInt("imgbg");
				
				/* 预测信息 */
				WeatherDayData weatherDayTmp;
				// Each day is parsed alone, and a day whose parser returns null is skipped. An
				// element that is not a JSON object throws and drops the whole bean.
				JSONArray jsonArray = infoJson.getJSONArray("weather");
				if( jsonArray != null ){
					int length = jsonArray.length();
					for( int i=0; i<length; i++ ){
						weatherDayTmp = WeatherDayData.parseWeatherDayData(jsonArray.getJSONObject(i));
						if(weatherDayTmp != null){
							entity.weatherList.add(weatherDayTmp);
						}
					}
				}
				
				/* 紫外线强度 */
				WeatherOzoneData weatherOzoneTmp; 
				subOjbect = infoJson.getJSONObject("ozone");
				// The ozone and air sections wrap their arrays in a "data" key, and a missing
				// "data" makes the bean null.
				jsonArray = subOjbect.getJSONArray("data");
				if(jsonArray != null){
					int length = jsonArray.length();
					for( int i=0; i<length; i++ ){
						weatherOzoneTmp = WeatherOzoneData.praseWeatherOzoneData(jsonArray.getJSONObject(i));
						if(weatherOzoneTmp != null){
							entity.ozoneList.add(weatherOzoneTmp);
						}
					}
				}
				
				
				/* 空气质量指数 */
				WeatherAirData weatherAirTmp;
				subOjbect = infoJson.getJSONObject("air");
				jsonArray = subOjbect.getJSONArray("data");
				if(jsonArray != null){
					int length = jsonArray.length();
					for( int i=0; i<length; i++ ){
						weatherAirTmp = WeatherAirData.parseWeatherAirData(jsonArray.getJSONObject(i));
						if(weatherAirTmp != null){
							entity.airList.add(weatherAirTmp);
						}
					}
				}
				
				/* PM2.5*/
				WeatherPMData weatherPMTmp;
				// Unlike ozone and air, a "pm25" object without a "data" array is accepted and
				// leaves pm25List empty.
				if( infoJson.getJSONObject("pm25").optJSONArray("data") != null){
					subOjbect = infoJson.getJSONObject("pm25");
					jsonArray = subOjbect.getJSONArray("data");
					if(jsonArray != null){
						int length = jsonArray.length();
						for( int i=0; i<length; i++ ){
							weatherPMTmp = WeatherPMData.parseWeatherPMData(jsonArray.getJSONObject(i));
							if(weatherPMTmp != null){
								entity.pm25List.add(weatherPMTmp);
							}
						}
					}
				}
				
				
				return entity;
			}
		}catch(JSONException e){
			// Only JSONException is caught; it is printed and the method falls through to return
			// null.
			e.printStackTrace();
		}
		return null;
	}
}
