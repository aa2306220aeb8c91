/*
 * Parses the air-quality response: a non-1001 code keeps the result text, while 1001 hands the
 * aqiday, aqihour and pm25 objects to PM25AqiDayBean, one field each.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PM25Bean extends BaseBean {

	public static final String FILE_CATCH_PM25 = "/data/data/com.drarenix.weather/pm25.drarenix2";

	public PM25AqiDayBean mPM25AqiDayBean, mPM25AqiHourBean, mPM25DayBean;

	public static PM25Bean parsePM25Bean(String jsonString){
		PM25Bean pm25Bean = null;
		
		try {
			JSONObject json = new JSONObject(jsonString);
			pm25Bean = new PM25Bean();
			// code is required as an int; a missing or non-numeric value throws, and the catch
			// turns the whole result into null.
			pm25Bean.code = json.getInt("code");

			if (pm25Bean.code != 1001) {
				pm25Bean.resultInfo = json.optString("result");
			} else {
				
				JSONObject resultObject = json.optJSONObject("result");
				
				JSONObject jsonObject = resultObject.optJSONObject("aqiday");
				// Each block is optional; an absent one leaves its field null, so readers must
				// check all three.
				if (null != jsonObject) {
					pm25Bean.mPM25AqiDayBean = PM25AqiDayBean.parsePM25AqiDayBean(jsonObject);
				}
				jsonObject = resultObject.optJSONObject("aqihour");
				if (null != jsonObject) {
					pm25Bean.mPM25AqiHourBean = PM25AqiDayBean.parsePM25AqiDayBean(jsonObject);
				}
				jsonObject = resultObject.optJSONObject("pm25");
				if (null != jsonObject) {
					pm25Bean.mPM25DayBean = PM25AqiDayBean.parsePM25AqiDayBean(jsonObject);
				}
					
			}
		} catch (JSONException e1) {
			pm25Bean = null;
			e1.printStackTrace();
		}
		return pm25Bean;
	}
	
}
