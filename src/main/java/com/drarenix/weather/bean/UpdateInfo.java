/*
 * Parses an update reply whose result object carries name, info, download URL, version text and
 * version code.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo extends BaseBean {

	private static final long serialVersionUID = 2950290501612328767L;

	public static final String FILE_CACHE_UPDATEINFO = "/data/data/com.drarenix.weather/UpdateInfo.drarenix2";
	public String name;
	public String info;
	public String version;
	public String dowUrl;
	public int version_code;

	/**
	 * Uses getString and getInt, so all five keys are required. Any missing or mistyped key, bad
	 * JSON, or null input makes the call return null. The code field is not read.
	 */
	public static UpdateInfo parseUpdateInfo(String json) {
		UpdateInfo updateInfo = null;
		JSONObject jsonM;
		JSONObject jsonR;
		if (json != null) {
			try {
				jsonM = new JSONObject(json);
				jsonR = jsonM.getJSONObject("result");
				updateInfo = new UpdateInfo();
				updateInfo.name = jsonR.getString("name");
				updateInfo.info = jsonR.getString("info");
				updateInfo.dowUrl = jsonR.getString("downurl");
				updateInfo.version = jsonR.getString("version");
				updateInfo.version_code = jsonR.getInt("version_code");
			} catch (JSONException e) {
				e.printStackTrace();
				updateInfo = null;
			}
		}
		return updateInfo;
	}
}
