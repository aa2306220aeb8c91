/*
 * Holds one announcement summary. The factory copies Title, IssuesTime, CommunityNo and ID as
 * strings, and a missing key gives optString's default rather than an error.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class PropertyAnnounceData extends BaseBean implements Serializable {
	public String Title;
	public String IssuesTime;
	public String CommunityNo;//小区编号
	public String ID;//id
	public static PropertyAnnounceData parsePropertyAnnounceData(JSONObject json) {
		PropertyAnnounceData data = new PropertyAnnounceData();
		data.Title=json.optString("Title");
		data.IssuesTime=json.optString("IssuesTime");
		data.CommunityNo=json.optString("CommunityNo");
		data.ID=json.optString("ID");
		return data;
	}
}
