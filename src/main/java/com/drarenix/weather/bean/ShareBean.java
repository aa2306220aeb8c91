/*
 * Parses share texts from a response. Code 1001 reads sharecontent and smsrecommendcontent from
 * the nested result object; any other code keeps result as text. Null input or invalid JSON
 * returns null.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareBean extends BaseBean {
	private static final long serialVersionUID = 2950290501612328767L;
	
	public static final String FILE_CACHE_SHARE = "/data/data/com.drarenix.weather/shareInfo.drarenix34";	
	public String sharecontent;
	public String smsrecommendcontent;
	
	public static ShareBean parseShareBean(String text) {
		if (text == null)
			return null;
		try {
			JSONObject json = new JSONObject(text);
			ShareBean data = new ShareBean();
			// optInt turns a missing or non-numeric code into 0, which takes the else branch
			// rather than failing.
			data.code = json.optInt("code");
			if (data.code == 1001) {
				JSONObject result = json.optJSONObject("result");
				data.sharecontent = result.optString("sharecontent");
				data.smsrecommendcontent = result.optString("smsrecommendcontent");
			} else {
				data.result = json.optString("result");
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
}
