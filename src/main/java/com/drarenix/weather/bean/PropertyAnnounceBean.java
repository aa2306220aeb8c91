/*
 * Parses an announcement list response. RowCount comes from the top level, and Code and Name from
 * the Info object. Only when Code is 1 is the raw-typed list filled, with one PropertyAnnounceData
 * per element of the Data array.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyAnnounceBean extends BaseBean {
	public int RowCount;
	public int Code;
	public String Name;
	public ArrayList list = new ArrayList();
	public static PropertyAnnounceBean parsePropertyAnnounceBean(String text) {
		try {
			JSONObject json = new JSONObject(text);
			PropertyAnnounceBean data = new PropertyAnnounceBean();
			// RowCount is required: without it getInt throws and the method returns null, even
			// when Data is present.
			data.RowCount = json.getInt("RowCount");
			data.Code=json.optJSONObject("Info").optInt("Code");
			data.Name=json.optJSONObject("Info").optString("Name");
			if (data.Code == 1) {
				JSONArray array = json.optJSONArray("Data");
				if (array != null) {
					int len2 = array.length();
					for (int i = 0; i < len2; i++) {
						PropertyAnnounceData da = PropertyAnnounceData.parsePropertyAnnounceData(array.optJSONObject(i));
						if (da != null) {
							data.list.add(da);
						}
					}
				}
			} 
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
