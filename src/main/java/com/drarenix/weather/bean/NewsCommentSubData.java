/*
 * Holds one reply under a comment, filled from a JSON object by parseNewsCommentSubData. Strings
 * are read with optString and numbers with optInt, so missing keys become empty strings or 0 and
 * absent fields do not throw.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class NewsCommentSubData implements Serializable {
	// -序列化
	private static final long serialVersionUID = -7755896590145812852L;
	public String id;
//	-主键
	public int lauds;
	// -点赞数 
	
	public String mobile;
//	-手机号
	public String content;
//	-内容
	public String intime;
//	-时间
	public String mobilestar;
//	-手机上锁的号码 
	public String iconurl;
//	-头像
	public String username;
//	-用户名 
	public int parentid;
	// -根评论编号 

	public int type;
	// -类型+所属栏目编号

	/**
	 * 解析
	 */
	public static NewsCommentSubData parseNewsCommentSubData(
			JSONObject jsonObject) {

		NewsCommentSubData parserNewsDetailBean = new NewsCommentSubData();
		parserNewsDetailBean.id = jsonObject.optString("id");
		parserNewsDetailBean.mobile = jsonObject.optString("mobile");
		parserNewsDetailBean.content = jsonObject.optString("content");
		parserNewsDetailBean.intime = jsonObject.optString("intime");
		parserNewsDetailBean.mobilestar = jsonObject.optString("mobilestar");
		parserNewsDetailBean.iconurl = jsonObject.optString("iconurl");
		parserNewsDetailBean.username = jsonObject.optString("username");
		
		parserNewsDetailBean.lauds = jsonObject.optInt("lauds");
		// Per its field note, parentid is the id of the root comment; a missing key gives 0.
		parserNewsDetailBean.parentid = jsonObject.optInt("parentid");
		parserNewsDetailBean.type = jsonObject.optInt("type");

		return parserNewsDetailBean;
	}
}
