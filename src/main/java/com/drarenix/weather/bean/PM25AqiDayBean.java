/*
 * Parses one air-quality block: its date and hour strings plus a data array turned into
 * PM25AqiDayData entries; PM25Bean reuses it for all three of its blocks.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PM25AqiDayBean implements Serializable {

	public String dateAqiDay;
	public String dateAqiHour;
	public ArrayList list = new ArrayList();

	public static PM25AqiDayBean parsePM25AqiDayBean(JSONObject json) {
		PM25AqiDayBean pojo = new PM25AqiDayBean();
		pojo.dateAqiDay = json.optString("date");
		pojo.dateAqiHour = json.optString("hour");

		// A missing or non-array data key leaves list empty instead of failing.
		JSONArray array = json.optJSONArray("data");
		if (null != array) {
			int length = array.length();
			JSONObject jsonObject;
			PM25AqiDayData data;

			for (int i = 0; i < length; i++) {

				jsonObject = array.optJSONObject(i);
				data = PM25AqiDayData.parsePM25AqiDayData(jsonObject);
				if (null != data) {
					pojo.list.add(data);
				}

			}
		}
		return pojo;
	}

}
