/*
 * Parses a search response like the list parsers, except that Info is optional. Each Data element
 * becomes a PropertySearchData that holds only a name.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertySearchBean extends BaseBean {
	public int RowCount;
	public int Code;
	public String Name;
	public ArrayList list = new ArrayList();
	public static PropertySearchBean parsePropertySearchBean(String text) {
		try {
			JSONObject json = new JSONObject(text);
			PropertySearchBean data = new PropertySearchBean();
			data.RowCount = json.getInt("RowCount");
			JSONObject info = json.optJSONObject("Info");
			// Without Info, Code stays 0 and Name stays null, so the Code 1 check fails and the
			// list stays empty.
			if (info != null) {
				data.Code=info.optInt("Code");
				data.Name=info.optString("Name");
			}
			if (data.Code == 1) {
				JSONArray array = json.optJSONArray("Data");
				if (array != null) {
					int len2 = array.length();
					for (int i = 0; i < len2; i++) {
						PropertySearchData da = PropertySearchData.parsePropertySearchData(array.optJSONObject(i));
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
