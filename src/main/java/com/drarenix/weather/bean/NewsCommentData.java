/*
 * Holds one news comment with its replies, and also serves as the result of a comment list
 * request. Two parse paths fill it. The String version reads a whole response, taking count and
 * result.list into list as NewsCommentSubData items. The JSONObject version reads one comment's
 * own fields and puts its sublist replies into the same list. Fields are read with the opt
 * getters, so missing keys become empty strings or 0.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsCommentData extends BaseBean implements Serializable {
	// -序列化
	private static final long serialVersionUID = -7755896590145812852L;
	public String id;
//	-主键
	public String fid;
//	-信息编号
	public String cid;
	// -评论编号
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

	public int ideatype;
	// -行业编号

	public int type;
	// -类型+所属栏目编号

	public int isopinion;
	// -分享站看
	
	public String articletitle;
	//-信息标题
	public String apptitle;
	//-应用标题 
	public String pictitle;
	//-图片标题 
	public String articleid;
	//-信息id

	public int page;
//	-页数

	public int count;
//	-总条数
	
	public ArrayList list = new ArrayList();

	
	/**
	 * 解析 NewsCommentData
	 */
	public static NewsCommentData parseNewsCommentData(String string) {

		if (string != null) {
			try {
				JSONObject jsonObject = new JSONObject(string);
				NewsCommentData parserNewsDetailBean = new NewsCommentData();
				// getInt throws when code is missing or not numeric, which ends in the null
				// return.
				parserNewsDetailBean.code = jsonObject.getInt("code");
				
				//判断返回码
				if (parserNewsDetailBean.code == 1001) {
					JSONObject jsonObject2 = jsonObject.optJSONObject("result");
					// Only count and list are filled on this path; single-comment fields such as
					// id and content stay null.
					parserNewsDetailBean.count = jsonObject2.optInt("count");
					//列表
					JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray("list");
					
					
					// Each element of result.list becomes a NewsCommentSubData rather than a
					// NewsCommentData, so list items on both parse paths share one element type.
					if (jsonArray != null) {
						int lenth = jsonArray.length();
						for (int i = 0; i < lenth; i++) {
							NewsCommentSubData temp = NewsCommentSubData
									.parseNewsCommentSubData(jsonArray.optJSONObject(i));

							if (temp != null) {
								parserNewsDetailBean.list.add(temp);
							}
						}
						
					}
				}else {
					// Error responses keep the message text in resultInfo, with list left empty.
					parserNewsDetailBean.resultInfo = jsonObject.optString("result");
				}
				return parserNewsDetailBean;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 解析
	 */
	public static NewsCommentData parseNewsCommentData(
			JSONObject jsonObject) {

		// code is not assigned on this path; only the comment's own fields, page and the replies
		// are filled.
		NewsCommentData parserNewsDetailBean = new NewsCommentData();
		parserNewsDetailBean.id = jsonObject.optString("id");
		parserNewsDetailBean.cid = jsonObject.optString("cid");
		parserNewsDetailBean.fid = jsonObject.optString("fid");
		parserNewsDetailBean.mobile = jsonObject.optString("mobile");
		parserNewsDetailBean.content = jsonObject.optString("content");
		parserNewsDetailBean.intime = jsonObject.optString("intime");
		parserNewsDetailBean.mobilestar = jsonObject.optString("mobilestar");
		parserNewsDetailBean.iconurl = jsonObject.optString("iconurl");
		parserNewsDetailBean.username = jsonObject.optString("username");
		parserNewsDetailBean.articletitle = jsonObject.optString("articletitle");
		parserNewsDetailBean.apptitle = jsonObject.optString("apptitle");
		parserNewsDetailBean.pictitle = jsonObject.optString("pictitle");
		parserNewsDetailBean.articleid = jsonObject.optString("articleid");
		
		// optInt turns absent or non-numeric counters and ids into 0; for example a lauds value of
		// "12" becomes 12.
		parserNewsDetailBean.lauds = jsonObject.optInt("lauds");
		parserNewsDetailBean.parentid = jsonObject.optInt("parentid");
		parserNewsDetailBean.ideatype = jsonObject.optInt("ideatype");
		parserNewsDetailBean.type = jsonObject.optInt("type");
		parserNewsDetailBean.isopinion = jsonObject.optInt("isopinion");
		// page is read only here, and the String parse path never sets it, just as count is set
		// only by that path.
		parserNewsDetailBean.page = jsonObject.optInt("page");
		

					// Replies come from the sublist key; when it is absent, list stays empty.
					JSONArray jsonArray = jsonObject.optJSONArray("sublist");
					
					
					if (jsonArray != null) {
						int lenth = jsonArray.length();
						for (int i = 0; i < lenth; i++) {
							NewsCommentSubData temp = NewsCommentSubData
									.parseNewsCommentSubData(jsonArray.optJSONObject(i));

							if (temp != null) {
								parserNewsDetailBean.list.add(temp);
							}
						}
						
					}

		return parserNewsDetailBean;
	}
}
