/*
 * Parses one post from JSON. A missing avatar, content, time or source makes the result null.
 * imgurl, bigimg and weiboname default to an empty string.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboListData implements Serializable {
	private static final long serialVersionUID = -7755896590145812852L;
	public String avatar;	//用户头像
	public String content;	//微笑话内容
	public String imgurl;
	public String bigimg;
	public String time;		//更新时间
	public String source;	//来源
	public String weiboname;	//微博用户名
	
	public static WeiboListData parseWeiboListData(JSONObject json) {
		WeiboListData entity = null;
		try {
			entity = new WeiboListData();
			entity.avatar = json.getString("avatar");
			entity.content = json.getString("content");
			entity.imgurl = json.optString("imgurl");
			entity.bigimg = json.optString("bigimg");
			entity.time = json.getString("time");
			entity.source = json.getString("source");
			entity.weiboname = json.optString("weiboname");
		} catch (JSONException e) {
			entity = null;
			e.printStackTrace();
		}
		return entity;
	}
}
