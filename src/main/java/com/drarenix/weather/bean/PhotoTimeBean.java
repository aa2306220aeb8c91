/*
 * Turns a JSON response into a PhotoTimeBean. Code 1001 fills list with one PhotoTimeData per
 * element of the "result" array. Any other code keeps "result" as text in resultInfo. Invalid JSON
 * returns null.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoTimeBean extends BaseBean {
	public ArrayList<PhotoTimeData> list = new ArrayList<PhotoTimeData>();
	public static PhotoTimeBean parsePhotoTimeBean(String text) {
		try {
			JSONObject json = new JSONObject(text);
			PhotoTimeBean data = new PhotoTimeBean();
			data.code = json.getInt("code");
			if (data.code == 1001) {
				JSONArray array = json.optJSONArray("result");
				if (array != null) {
					int len2 = array.length();
					for (int i = 0; i < len2; i++) {
						PhotoTimeData da = PhotoTimeData.parsePhotoTimeData(array.optJSONObject(i));
						if (da != null) {
							data.list.add(da);
						}
					}
				}
			} else {
				// For a non-1001 code, "result" is required; if it is missing, getString throws
				// and the whole parse returns null.
				data.resultInfo = json.getString("result");
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
