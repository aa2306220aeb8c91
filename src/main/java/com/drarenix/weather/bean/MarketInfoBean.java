/*
 * Parses one market item reply into public fields: ids, title, link, image, content, the integer
 * isover and start and end times as strings.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketInfoBean extends BaseBean {
	public String id;
	public String pid;
	public String title;
	public String url;
	public int isover;
	public String imgurl;
	public String orderid;
	public String isview;
	public String content;
	public String starttime;
	public String overtime;

	public static MarketInfoBean parseMarketInfoBean(String result) {
		// The bean exists before parsing, but a JSONException still returns null, never this
		// half-filled instance.
		MarketInfoBean d = new MarketInfoBean();
		try {
			JSONObject json = new JSONObject(result);
			// getInt makes a missing or non-integer "code" a failure, unlike the opt calls used
			// for the fields below, where absent keys become "" or 0.
			d.code = json.getInt("code");
			if (d.code == 1001) {
				JSONObject jsonResult = json.optJSONObject("result");
				d.id = jsonResult.optString("id");
				d.pid = jsonResult.optString("pid");
				d.title = jsonResult.optString("title");
				d.url = jsonResult.optString("url");
				d.isover = jsonResult.optInt("isover");
				d.imgurl = jsonResult.optString("imgurl");
				d.orderid = jsonResult.optString("orderid");
				d.isview = jsonResult.optString("isview");
				d.content = jsonResult.optString("content");
				d.starttime = jsonResult.optString("starttime");
				d.overtime = jsonResult.optString("overtime");
			} else {
				d.resultInfo = json.optString("result");
			}
			return d;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
