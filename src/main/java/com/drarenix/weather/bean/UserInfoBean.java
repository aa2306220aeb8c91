/*
 * Carries a user's icon URL, name and laud count from a server reply. parseUserInfoBean fills
 * these only when code is 1001; for any other code it stores the reply text in the inherited
 * resultInfo field.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoBean extends BaseBean{
	
	public String iconUrl;
	public String username;
	public int lauds;
	public int isRead = 0;
	
	public final static String USER_APPLAUDS_FILECACHE = "/data/data/com.drarenix.weather/userapplauds.drarenix2";
	
	private final static long serialVersionUID = 2950290501612328767L;
	
	/**
	 * Returns null for null input. The only call here that throws JSONException is the
	 * constructor, which runs before item is assigned, so a malformed string also yields null.
	 */
	public static UserInfoBean parseUserInfoBean(String json){
		if (json != null) {
			UserInfoBean item = null;
			try {
				JSONObject jsonObject = new JSONObject(json);
				item = new UserInfoBean();
				item.code = jsonObject.optInt("code");
				if (item.code != 1001) {
					item.resultInfo = jsonObject.optString("result");
				}
				else{
					JSONObject resultJsonObject = jsonObject.optJSONObject("result");
					item.iconUrl = resultJsonObject.optString("iconUrl");
					item.username = resultJsonObject.optString("username");
					
					item.lauds = resultJsonObject.optInt("lauds");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return item;
		}
		return null;
	}
}
