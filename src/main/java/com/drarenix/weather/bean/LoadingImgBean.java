/*
 * Parses the loading image reply: its id, title, image and click URLs, timing values and the
 * rotation interval. The raw reply is logged first; code 1001 fills the fields from "result", and
 * other codes store the "result" value in resultInfo.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

public class LoadingImgBean extends BaseBean {

	public String id;
	public String title;
	public String imgurl;
	public long effecttime;
	public String clickUrl;
	public long updatetime;
	public long intime;
	//轮播间隔时间 (seconds)
	public int remaintime = 1;
	
	/**
	 * Returns null when the text is not JSON, "code" is missing or not an integer, or a non-1001
	 * reply has no "result" value.
	 */
	public static LoadingImgBean parseLoadingImgBean(String result){
		Logger.log("loading", result);
		try {
			JSONObject json = new JSONObject(result);
			LoadingImgBean d = new LoadingImgBean();
			
			d.code = json.getInt("code");
			if (d.code != 1001) {
				d.resultInfo = json.getString("result");
			}else {
	            JSONObject result_json = json.optJSONObject("result");
	            d.id = result_json.optString("id");
	            d.title = result_json.optString("title");
	            d.imgurl = result_json.optString("imgurl");
	            d.effecttime = result_json.optLong("effecttime");
	            d.intime = result_json.optLong("intime");
	            d.updatetime = result_json.optLong("updatetime");
	            // The click target comes from the "url" key, not a "clickUrl" key.
	            d.clickUrl = result_json.optString("url");
	            // A 1001 reply without "remaintime" sets 0 here, replacing the default of 1; the
	            // default survives only on the non-1001 path.
	            d.remaintime = result_json.optInt("remaintime");
			}
			return d;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//=======================================================================
	public static final String FILE_CACHE_LOADING_IMG = "/data/data/com.drarenix.weather/loadingImg.drarenix2"; // 高清图
}
