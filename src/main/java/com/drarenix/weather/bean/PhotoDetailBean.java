/*
 * Parses a single photo's detail response: code 1001 copies the result object's keys into public
 * fields, other codes keep the result text in resultInfo, and any JSONException returns null.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoDetailBean extends BaseBean {

	public String id;
	public String imgname;
	public String mobile;
	public String intime;
	public String content;
	public int votes;
	public String votesuv;
	public String ispass;
	public String imgurl;
	public String imgtburl;
	public String datetime;
	public String isvote;
	public String previd;
	public String nextid;
	public String iconUrl;
	public String mobilestar;
	public int comments;

	public static PhotoDetailBean parsePhotoDetailBean(final String jsonString) {
		PhotoDetailBean pojo = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonString);
			pojo = new PhotoDetailBean();
			// code must be present as an int, or getInt throws and the caller gets null.
			pojo.code = json.getInt("code");
			if (pojo.code != 1001) {
				// optString here means a failed response without result still returns a bean with
				// empty resultInfo.
				pojo.resultInfo = json.optString("result");
			} else {
				
				final JSONObject jObj = json.optJSONObject("result");

				// All fields use opt getters: missing strings read as empty, while votes and
				// comments read 0.
				pojo.id = jObj.optString("id");
				pojo.imgname = jObj.optString("imgname");
				pojo.mobile = jObj.optString("mobile");
				pojo.intime = jObj.optString("intime");
				pojo.content = jObj.optString("content");
				pojo.votes = jObj.optInt("votes");
				pojo.votesuv = jObj.optString("votesuv");
				pojo.ispass = jObj.optString("ispass");
				pojo.imgurl = jObj.optString("imgurl");
				pojo.imgtburl = jObj.optString("imgtburl");
				pojo.datetime = jObj.optString("datetime");
				pojo.isvote = jObj.optString("isvote");
				pojo.previd = jObj.optString("previd");
				pojo.nextid = jObj.optString("nextid");
				pojo.iconUrl = jObj.optString("iconUrl");
				pojo.mobilestar = jObj.optString("mobilestar");
				pojo.comments = jObj.optInt("comments");
				
			}
		} catch (final JSONException e) {
			pojo = null;
			e.printStackTrace();
		}
		return pojo;
	}


}
