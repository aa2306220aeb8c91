/*
 * One entry of a hot-vote list, built by parseHotVoteListData for each element HotVoteListBean
 * reads and used by its getImages through iconurl.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class HotVoteListData implements Serializable {
	private static final long serialVersionUID = -7755896590145812852L;
	
	public String id;
	public String mobile;
	public String content;
	public String intime;
	public String ideatype;
	public String mobilestar;
	public String iconurl;

	/**
	 * Every field is a string read with optString, so absent keys give "" and no field is left
	 * null.
	 */
	public static HotVoteListData parseHotVoteListData(JSONObject json) {
		HotVoteListData d = new HotVoteListData();
		d.id = json.optString("id");
		d.mobile = json.optString("mobile");
		d.content = json.optString("content");
		d.intime = json.optString("intime");
		d.ideatype = json.optString("ideatype");
		d.mobilestar = json.optString("mobilestar");
		d.iconurl = json.optString("iconurl");
		return d;
	}

}
