/*
 * Parses the reply describing one vote: its id, titles, counts, status and time. Code 1001 copies
 * those fields from the "result" object; other codes keep the "result" text in resultInfo.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class HotVoteInfoBean extends BaseBean {

	private static final long serialVersionUID = -7925998324330936561L;
	public String id;
	public String pid;
	public String atitle;
	public String btitle;
	public int acount;
	public int bcount;
	public String status;
	public String intime;
	public String result;
	

	/**
	 * Null text and invalid JSON both return null.
	 */
	public static HotVoteInfoBean parseHotVoteInfoBean(String result){
		if (result == null) {
			return null;
		}
		try {
			JSONObject jsonObj = new JSONObject(result);
			HotVoteInfoBean data = new HotVoteInfoBean();
			// optInt makes a missing code 0, which takes the else branch rather than failing.
			data.code = jsonObj.optInt("code");
			if (data.code == 1001) {
				JSONObject jsonResult = jsonObj.optJSONObject("result");
				data.id = jsonResult.optString("id");
				data.pid = jsonResult.optString("pid");
				data.atitle = jsonResult.optString("atitle");
				data.btitle = jsonResult.optString("btitle");
				// acount and bcount default to 0 when their keys are absent.
				data.acount = jsonResult.optInt("acount");
				data.bcount = jsonResult.optInt("bcount");
				data.status = jsonResult.optString("status");
				data.intime = jsonResult.optString("intime");
			} else{
				data.resultInfo = jsonObj.optString("result");
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
