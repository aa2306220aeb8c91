/*
 * Copies id, name and sign from a JSON object; absent keys become empty strings, so the parser
 * never returns null.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class CityAreaData implements Serializable {
	private static final long serialVersionUID = -2970168383900257551L;
	public String id;// "1",
	public String name;
	public String sign;// 方位(e,w,s,n,c)

	public static CityAreaData parseCityAreaData(JSONObject json) {
		CityAreaData data = new CityAreaData();
		
			data.id = json.optString("id");
			data.name = json.optString("name");
			data.sign = json.optString("sign");
		return data;
	}
}
