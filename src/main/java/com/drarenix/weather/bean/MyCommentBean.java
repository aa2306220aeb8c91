/*
 * Parses a paged list of the user's comments. Code 1001 reads the total count and turns each
 * element of result.list into a MyCommentData, in array order; any other code stores the result
 * string in resultInfo, and JSON errors are printed and give null.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentBean extends BaseBean {
	public int count;
//	-总条数
	public ArrayList<MyCommentData> list = new ArrayList<MyCommentData>();

	/**
	 * 解析 MyCommentBean
	 */
	public static MyCommentBean parseMyCommentBean(String string) {

		try {
			JSONObject jsonObject = new JSONObject(string);
			MyCommentBean parserMyCommentBean = new MyCommentBean();
			parserMyCommentBean.code = jsonObject.getInt("code");
			
			//判断返回码
			if (parserMyCommentBean.code == 1001) {
				JSONObject jsonObject2 = jsonObject.optJSONObject("result");
				// getInt throws when count is missing, so a 1001 response without count returns
				// null instead of a bean with count 0.
				parserMyCommentBean.count = jsonObject2.getInt("count");
				//列表
				JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray("list");
				
				
				// A missing list leaves list empty while count keeps the server's total.
				if (jsonArray != null) {
					int lenth = jsonArray.length();
					for (int i = 0; i < lenth; i++) {
						MyCommentData temp = MyCommentData
								.parseMyCommentData(jsonArray.optJSONObject(i));

						if (temp != null) {
							parserMyCommentBean.list.add(temp);
						}
					}
					
				}
			}else {
				// getString throws when result is absent, so an error response without a message
				// also returns null.
				parserMyCommentBean.resultInfo = jsonObject.getString("result");
			}
			return parserMyCommentBean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
