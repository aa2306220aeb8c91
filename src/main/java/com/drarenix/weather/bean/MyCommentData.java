/*
 * Holds one entry of the user's comment list, filled by parseMyCommentData from a JSON object.
 * Every key is read with an opt getter, so missing string keys become empty strings, missing
 * number keys become 0, and no exception is thrown for absent fields.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class MyCommentData implements Serializable{
	public String id;
	//-主键
	public String cid;
	//-简单新闻channelid
	public String fid;
	//-简单新闻id
	public String mobile;
	//-用户编号
	public String intime;
	//-提交时间(评论的时间)
	public String content;
	//-评论内容
	public int ideatype;
	//-简单新闻类型
	public int type;
	//-资讯栏目id
	public String articletitle;
	//-文章标题
	public String articleid;
	//-文章id
	public String articleintime;
	//-评论时间（返回的时间）
	public String mobilestar;
	//-4位手机号
	public String datetime;
	//-是否可以评论
	public int isopinion;
	//-是否支持评论
	public int lauds;
	//其中isopinion：
//	1-可以评论
//	0-不可以
	
	
	/**
	 * 列表解析
	 */
	public static MyCommentData parseMyCommentData(
			JSONObject jsonObject) {

		MyCommentData parserMyCommentData = new MyCommentData();
		parserMyCommentData.id = jsonObject.optString("id");
		parserMyCommentData.cid = jsonObject.optString("cid");
		parserMyCommentData.fid = jsonObject.optString("fid");
		parserMyCommentData.mobile = jsonObject.optString("mobile");
		parserMyCommentData.intime = jsonObject.optString("intime");
		parserMyCommentData.content = jsonObject.optString("content");
		// ideatype, type, isopinion and lauds are read with optInt, which converts numeric text
		// and falls back to 0; for example "3" becomes 3 and "abc" becomes 0.
		parserMyCommentData.ideatype = jsonObject.optInt("ideatype");
		parserMyCommentData.type = jsonObject.optInt("type");
		parserMyCommentData.articletitle = jsonObject.optString("articletitle");
		parserMyCommentData.articleid = jsonObject.optString("articleid");
		parserMyCommentData.articleintime = jsonObject.optString("articleintime");
		parserMyCommentData.mobilestar = jsonObject.optString("mobilestar");
		parserMyCommentData.datetime = jsonObject.optString("datetime");
		// Per the notes beside the fields, isopinion 1 means commenting is allowed and 0 means it
		// is not, so a missing key reads as not allowed.
		parserMyCommentData.isopinion = jsonObject.optInt("isopinion");
		parserMyCommentData.lauds = jsonObject.optInt("lauds");
		return parserMyCommentData;
	}
}
