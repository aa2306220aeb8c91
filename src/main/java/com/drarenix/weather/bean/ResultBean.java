/*
 * Turns a response into a code and a text result. NumberUtils.toInt maps "1001" to 1001 and
 * unparseable text to 0, and both switch branches store "result" via optString. Null text or any
 * thrown exception gives null.
 */
package com.drarenix.weather.bean;

import org.json.JSONObject;

import org.apache.commons.lang.math.NumberUtils;

public class ResultBean extends BaseBean {
	private static final long serialVersionUID = 8116972736180307164L;
	public String result;

	
	public static ResultBean parseResultBean(String text) {
		if (text == null)
			return null;
		try {
			JSONObject json = new JSONObject(text);
			ResultBean data = new ResultBean();
			data.code = NumberUtils.toInt(json.getString("code"));
			switch (data.code) {
			case 1001:
				JSONObject result = json.optJSONObject("result");
				data.result = json.optString("result");
				break;
			default:
				data.result = json.optString("result");
				break;
			}
			return data;
		} catch (Exception e) {
			return null;
		}
	}

}
