/*
 * Builds one channel entry from a JSON object, returning null when either required field is
 * missing.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

public class AppServicesChannelData implements Serializable {
	private static final long serialVersionUID = -2970168383900257551L;

	public String id;// "1",
	public String title;// "社会"

	public static AppServicesChannelData parseAppServicesChannelData(
			JSONObject json) {
		AppServicesChannelData data = null;
		try {
			data = new AppServicesChannelData();
			// Both "id" and "title" are mandatory; a JSONException on either one discards the
			// partly filled object, so the caller skips the entry.
			data.id = json.getString("id");
			data.title = json.getString("title");
			Logger.log("AppServicesChannelData", "AppServicesChannelData "
					+ data.title);
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}
}
