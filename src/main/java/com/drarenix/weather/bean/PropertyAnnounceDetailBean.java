/*
 * Parses a single announcement detail. Code and Name come from Info. On Code 1, the first element
 * of the Data array supplies the content, time, community number, issuer, title and ID. Any other
 * code leaves those fields null.
 */
package com.drarenix.weather.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyAnnounceDetailBean extends BaseBean {
	public int Code;
	public String Name;
	public String result;
	public String Content;
	public String IssuesTime;
	public String CommunityNo;//小区编号
	public String Issuer;//发布人
	public String Title;
	public String ID;//公告ID
	
	public static PropertyAnnounceDetailBean parsePropertyAnnounceDetailBean(String text) {
		try {
			JSONObject json = new JSONObject(text);
			PropertyAnnounceDetailBean data = new PropertyAnnounceDetailBean();
			data.Code=json.optJSONObject("Info").optInt("Code");
			data.Name=json.optJSONObject("Info").optString("Name");
			if (data.Code==1) {//sucess
				// getJSONArray throws when Data is missing or is not an array, and
				// getJSONObject(0) throws on an empty array; in either case the method returns
				// null.
				JSONArray jsonArray = json.getJSONArray("Data");
				if (jsonArray != null) {
					JSONObject obj = jsonArray.getJSONObject(0);
					data.Content=obj.optString("Content");
					data.IssuesTime=obj.optString("IssuesTime");
					data.CommunityNo=obj.optString("CommunityNo");
					data.Issuer=obj.optString("Issuer");
					data.Title=obj.optString("Title");
					data.ID=obj.optString("ID");
				}
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
