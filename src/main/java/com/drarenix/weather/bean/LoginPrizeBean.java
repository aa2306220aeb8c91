/*
 * Parses the login prize reply, where the code selects which fields get set. -2001 fills the
 * activity title and tip strings from the "result" object, -2003 copies "result" as text into
 * resultInfo, and every other code reads only result.message into message.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录赠送积分接口
 * 
 */
public class LoginPrizeBean extends BaseBean {
	
	public String activeTitle;//	string	活动名称
	public String message;//string	信息提示
	public String noLoginTips;//string	未登录提示
	public String firstLoginTips;//string	首次登录提示
	public String weiboShareTips;//string	微博分享提示
	public String winMsg;//	string	中奖几率
	public String noWinMsg;//string	未中奖提示
	
	/**
	 * Invalid JSON returns null; a missing "code" reads as 0 and so takes the message branch.
	 */
	public static LoginPrizeBean parseLoginPrizeBean(String result){
		try {
			JSONObject json = new JSONObject(result);
			LoginPrizeBean d = new LoginPrizeBean();
			d.code = json.optInt("code");
			if (d.code == -2001) {
				JSONObject jsonResult = json.optJSONObject("result");
				d.activeTitle = jsonResult.optString("activeTitle");
				d.noLoginTips = jsonResult.optString("noLoginTips");
				d.firstLoginTips = jsonResult.optString("firstLoginTips");
				d.weiboShareTips = jsonResult.optString("weiboShareTips");
				d.winMsg = jsonResult.optString("winMsg");
				d.noWinMsg = jsonResult.optString("noWinMsg");
			} else if (d.code == -2003) {
				d.resultInfo = json.optString("result");
			}else {
				d.message = json.optJSONObject("result").optString("message");
			}
			return d;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
