/*
 * Parses a news comment response into a total count and two lists of NewsCommentData: list from
 * result.list and hotlist from result.hotlist. Code 1001 picks that branch, any other code puts
 * the result text in resultInfo, and a null input or malformed JSON gives null. getImages then
 * reads the avatar address of each normal comment.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsCommentBean extends BaseBean {
	public int count;
//	-总条数
	public ArrayList list = new ArrayList();
	public ArrayList hotlist = new ArrayList();

	/**
	 * 解析 NewsCommentBean
	 */
	public static NewsCommentBean parseNewsCommentBean(String string) {

		if (string != null) {
			try {
				JSONObject jsonObject = new JSONObject(string);
				NewsCommentBean parserNewsDetailBean = new NewsCommentBean();
				parserNewsDetailBean.code = jsonObject.getInt("code");
				
				//判断返回码
				if (parserNewsDetailBean.code == 1001) {
					JSONObject jsonObject2 = jsonObject.optJSONObject("result");
					// optInt leaves count at 0 when the key is missing.
					parserNewsDetailBean.count = jsonObject2.optInt("count");
					//列表
					JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray("list");
					
					
					if (jsonArray != null) {
						int lenth = jsonArray.length();
						for (int i = 0; i < lenth; i++) {
							// getJSONObject throws on a non-object element, so one bad entry makes
							// the whole parse return null.
							NewsCommentData temp = NewsCommentData
									.parseNewsCommentData(jsonArray.getJSONObject(i));

							if (temp != null) {
								parserNewsDetailBean.list.add(temp);
							}
						}
						
					}
					
					//热门
					JSONArray jsonArray3 = jsonObject.optJSONObject("result").optJSONArray("hotlist");
					
					if (jsonArray3 != null) {
						int lenth = jsonArray3.length();
						for (int i = 0; i < lenth; i++) {
							// Hot comments are parsed the same way but kept apart in hotlist.
							NewsCommentData temp = NewsCommentData
									.parseNewsCommentData(jsonArray3.getJSONObject(i));

							if (temp != null) {
								parserNewsDetailBean.hotlist.add(temp);
							}
						}
						
					}
				}else {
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
	 * 获得所有的图片地址
	 */
	public String[] getImages() {
		// Covers list only, not hotlist; an empty list gives null.
		int count = list.size();
		if (count != 0) {
			String[] str = new String[count];
			for (int i = 0; i < count; i++) {
				str[i] = ((NewsCommentData) list.get(i)).iconurl;
			}
			return str;
		}
		return null;
	}
}
