/*
 * Reads only Code and Name from the Info object of a bind response. The result field is left
 * unset, and invalid JSON returns null.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyBindBean extends BaseBean {
	public int Code;
	public String Name;
	public String result;
	
	public static PropertyBindBean parsePropertyBindBean(String text) {
		try {
			JSONObject json = new JSONObject(text);
			PropertyBindBean data = new PropertyBindBean();
			data.Code=json.optJSONObject("Info").optInt("Code");
			data.Name=json.optJSONObject("Info").optString("Name");
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
