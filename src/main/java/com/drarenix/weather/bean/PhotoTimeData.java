/*
 * Copies eleven fields of one photo time entry from a JSON object into strings, with no conversion
 * or check.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class PhotoTimeData implements Serializable {
	public String id;
	public String uploadstarttime;
	public String uploadovertime;
	public String votestarttime;
	public String voteovertime;
	public String orderid;
	public String isview;
	public String uploaddates;
	public String uploaddate;
	public String votedates;
	public String votedate;
	/**
	 * Reads each key with optString, so a missing key gives a default instead of throwing. The
	 * json argument itself must not be null.
	 */
	public static PhotoTimeData parsePhotoTimeData(JSONObject json) {
		PhotoTimeData data = new PhotoTimeData();
		data.id=json.optString("id");
		data.uploadstarttime=json.optString("uploadstarttime");
		data.uploadovertime=json.optString("uploadovertime");
		data.votestarttime=json.optString("votestarttime");
		data.voteovertime=json.optString("voteovertime");
		data.orderid=json.optString("orderid");
		data.isview=json.optString("isview");
		data.uploaddates=json.optString("uploaddates");
		data.uploaddate=json.optString("uploaddate");
		data.votedates=json.optString("votedates");
		data.votedate=json.optString("votedate");
		return data;
	}
}
