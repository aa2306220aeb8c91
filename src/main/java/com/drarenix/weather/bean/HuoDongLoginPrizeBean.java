/*
 * Turns a JSON response from the login-prize activity into a bean, filling different fields
 * depending on the numeric "code". For -2001 it copies the activity texts and the start and end
 * times from the "result" object. For -2003 it keeps "result" as plain text in resultInfo. Any
 * other code reads only "message" from "result". Malformed JSON prints the stack trace and returns
 * null.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class HuoDongLoginPrizeBean extends BaseBean{

	private static final long serialVersionUID = 1L;

	public String activeTitle;

	public String noLoginTips;

	public String firstLoginTips;

	public String weiboShareTips;

	public String winMsg;

	public String noWinMsg;

	public String startTime;

	public String endTime;

	public String message;

	public static HuoDongLoginPrizeBean parseHuoDongLoginPrizeBean(String jsonStr) {

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			HuoDongLoginPrizeBean o = new HuoDongLoginPrizeBean();
			// optInt gives 0 when "code" is absent, so such a response takes the final branch and
			// reads only "message".
			o.code = jsonObj.optInt("code");
			if(o.code==-2001)
			{
				JSONObject result = jsonObj.optJSONObject("result");
				o.activeTitle=result.optString("activeTitle");
				o.noLoginTips=result.optString("noLoginTips");
				o.firstLoginTips=result.optString("firstLoginTips");
				o.weiboShareTips=result.optString("weiboShareTips");
				o.winMsg=result.optString("winMsg");
				o.noWinMsg=result.optString("noWinMsg");
				o.startTime=result.optString("startTime");
				o.endTime=result.optString("endTime");
			}else if(o.code==-2003)
			{
				// Here "result" is read as a string rather than an object.
				o.resultInfo = jsonObj.optString("result");
			}
			else{
				JSONObject result = jsonObj.optJSONObject("result");
				o.message=result.optString("message");
			}
			return o;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
}
