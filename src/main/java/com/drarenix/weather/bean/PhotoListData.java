/*
 * Maps one photo entry from a list response into public fields; PhotoListBean calls it per element
 * of the list array.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class PhotoListData implements Serializable {
	
	public String id;
	public String imgname;
	public String mobile;
	public String intime;
	public String content;
	public int votes;
	public String votesuv;
	public String ispass;
	public int votestatus;
	public String imgurl;
	public String imgtburl;
	public String datetime;
	public String isvote;
	
	/**
	 * Only opt getters are used, so missing keys yield empty strings and votes and votestatus
	 * yield 0; votestatus appears here but not in PhotoDetailBean.
	 */
	public static PhotoListData parsePhotoListData(final JSONObject jObj) {
		final PhotoListData pojo = new PhotoListData();
		
		pojo.id = jObj.optString("id");
		pojo.imgname = jObj.optString("imgname");
		pojo.mobile = jObj.optString("mobile");
		pojo.intime = jObj.optString("intime");
		pojo.content = jObj.optString("content");
		pojo.votes = jObj.optInt("votes");
		pojo.votesuv = jObj.optString("votesuv");
		pojo.ispass = jObj.optString("ispass");
		pojo.votestatus = jObj.optInt("votestatus");
		pojo.imgurl = jObj.optString("imgurl");
		pojo.imgtburl = jObj.optString("imgtburl");
		pojo.datetime = jObj.optString("datetime");
		pojo.isvote = jObj.optString("isvote");
				
		return pojo;
	}
	
}
