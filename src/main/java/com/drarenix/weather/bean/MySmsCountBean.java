/*
 * Parses a count response. With code 1001 it reads result.count, which defaults to 0 when missing;
 * otherwise it stores the result string in resultInfo, and JSON errors give null.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MySmsCountBean extends BaseBean {
	public int count;
	public static MySmsCountBean parseMySmsCountBean(String string) {

		try {
			JSONObject jsonObject = new JSONObject(string);
			MySmsCountBean parserMySmsCountBean = new MySmsCountBean();
			// getInt throws for a missing or non-numeric code, which ends in the null return.
			parserMySmsCountBean.code = jsonObject.getInt("code");
			
			//判断返回码
			if (parserMySmsCountBean.code == 1001) {
				JSONObject jsonObject2 = jsonObject.optJSONObject("result");
				parserMySmsCountBean.count = jsonObject2.optInt("count");
			} else {
				parserMySmsCountBean.resultInfo = jsonObject.getString("result");
			}
			return parserMySmsCountBean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
