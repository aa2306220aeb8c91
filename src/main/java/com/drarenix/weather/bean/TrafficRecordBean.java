/*
 * Parses a reply whose result is an array of traffic record objects into a list of
 * TrafficRecordData, with the path of its cache file.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficRecordBean extends BaseBean {

	public static final String TRAFFIC_RECORD_FILECACHE = "/data/data/com.drarenix.weather/trafficrecord.drarenix2";
	public ArrayList<TrafficRecordData> list = new ArrayList<TrafficRecordData>();

	/**
	 * Returns null on bad JSON. The code field is not read, and a missing or non-array result
	 * gives an empty list.
	 */
	public static TrafficRecordBean parseTrafficRecordBean(String json) {
		TrafficRecordBean trafficRecordBean = null;
		JSONObject messageBillJson;

		try {
			messageBillJson = new JSONObject(json);
			trafficRecordBean = new TrafficRecordBean();
			
			JSONArray arr = messageBillJson.optJSONArray("result");
			if (arr != null) {
				final int len = arr.length();
				for (int i = 0; i < len; i++) {
					TrafficRecordData data = TrafficRecordData
							.parseTrafficRecordData(arr.optJSONObject(i));
					if (data != null)
						trafficRecordBean.list.add(data);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			trafficRecordBean = null;
		}
		return trafficRecordBean;
	}
}
