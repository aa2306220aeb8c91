/*
 * Holds one entry of an applaud list, copied from a JSON object by parseUserApplaudListData. Each
 * field is read with optString or optInt, so a missing key gives an empty string or 0 rather than
 * an exception. The class is Serializable, so instances can be written out as objects.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class UserApplaudListData implements Serializable{
	
	public String mobile;
	public String tomobile;
	public String intime;	
	public int commentid;
	public int bothsign;
	public int lauds;
	public int istoday;
	public String mobilestar;
	public String tomobilestar;
	public String iconurl;
	public String username;
	
	/**
	 * The caller must pass a non-null object, because the first optString call dereferences it.
	 * The method never returns null.
	 */
	public static UserApplaudListData parseUserApplaudListData(JSONObject jsonObject){
		UserApplaudListData data = new UserApplaudListData();
		data.mobile = jsonObject.optString("mobile");
		data.tomobile = jsonObject.optString("tomobile");
		data.intime = jsonObject.optString("intime");
		data.commentid = jsonObject.optInt("commentid");
		data.bothsign = jsonObject.optInt("bothsign");
		data.lauds = jsonObject.optInt("lauds");
		data.istoday = jsonObject.optInt("istoday");
		data.mobilestar = jsonObject.optString("mobilestar");
		data.tomobilestar = jsonObject.optString("tomobilestar");
		data.iconurl = jsonObject.optString("iconurl");
		data.username = jsonObject.optString("username");
		return data;
	}
}
