/*
 * Parses a subscribed group response into groupList, turning each element of result.list into a
 * SimpleNewsBean and skipping nulls. Code 1001 picks the list branch and any other code stores the
 * result text in resultInfo; a null input or malformed JSON gives null.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySmsGroupBean extends BaseBean{
	
	public ArrayList groupList = new ArrayList();
	/**
	 * 解析 JsonObject
	 */
	public static MySmsGroupBean parseMySmsGroupBean(String str) {
		if (str != null) {
			MySmsGroupBean myGroupBean = new MySmsGroupBean();
				try {
					JSONObject obj = new JSONObject(str);
					// optInt makes a missing code 0, which takes the error branch instead of
					// throwing.
					myGroupBean.code = obj.optInt("code");
					if(myGroupBean.code == 1001){
						JSONObject resultJson = obj.optJSONObject("result");
						JSONArray array = resultJson.optJSONArray("list");
						if (array != null) {
							SimpleNewsBean tempData;
							int lenght = array.length();
							for (int i = 0; i < lenght; i++) {
								tempData = SimpleNewsBean.parseSimpleNewsBean(array.optJSONObject(i));
								//如果正确取得订阅了列表，
								if (tempData != null) {
									myGroupBean.groupList.add(tempData);
								}
							}
						}
					}else {
						myGroupBean.resultInfo = obj.optString("result");
					}
					return myGroupBean;
				} catch (JSONException e) {
					e.printStackTrace();
				}
					
		}
		return null;
		
	}
	
}
