/*
 * Parses a paged list of HotVoteListData entries and offers their icon URLs. The count from
 * "result" gates parsing: entries are read only when code is 1001 and count is positive.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotVoteListBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int count;
	public ArrayList list = new ArrayList();

	public static HotVoteListBean parseHotVoteListBean(String result) {
		try {
			JSONObject json = new JSONObject(result);
			HotVoteListBean d = new HotVoteListBean();
			d.code = json.optInt("code");
			// A missing "result" object gives count 0 instead of an exception.
			d.count = json.optJSONObject("result") == null ? 0 : json.optJSONObject("result")
					.optInt("count");
			
			// A 1001 reply with count 0 also lands in the else branch, so resultInfo then holds
			// the "result" object's JSON text and list stays empty.
			if (d.code == 1001 && d.count > 0) {

				JSONArray array = json.optJSONObject("result").optJSONArray(
						"list");
				int size = array == null ? 0 : array.length();
				for (int i = 0; i < size; i++) {
					HotVoteListData data = HotVoteListData
							.parseHotVoteListData(array.optJSONObject(i));
					if (data != null) {
						d.list.add(data);
					}
				}
			} else {
				d.resultInfo = json.optString("result");
			}
			return d;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Unlike the other image helpers, returns null rather than an empty array when list is empty;
	 * otherwise index i holds entry i's iconurl.
	 */
	public String[] getImages(){
		int size = list.size();
		String[] images = null;
		if (size != 0) {
			images = new String[size];
			for(int i = 0; i < size; i++){
				HotVoteListData data = (HotVoteListData)list.get(i);
				images[i] = data.iconurl;
			}
		}

		return images;
	}
}
