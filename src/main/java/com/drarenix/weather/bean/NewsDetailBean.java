/*
 * Turns a news-detail JSON response into a NewsDetailBean: parseNewsDetailBean reads the code, and
 * when it is 1001 fills the article fields and builds relateList and picList from the result
 * object's two arrays. getImages and getRelateImages flatten those lists into URL arrays. Any
 * JSONException yields null, as does null input.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang.math.NumberUtils;

public class NewsDetailBean extends BaseBean implements Serializable {

	public static final String FILE_CACHE_NEWS_DETAIL = "/data/data/com.drarenix.weather/newDetail323.drarenix2";

	private static final long serialVersionUID = -2970168383900257551L;

	public long updatetime;

	public String id;
	public String title;
	public String hcid;
	public String content;
	public String source;
	public String datetime;

	public String url;

	public String collectionurl;
	/**
	 * parseNewsDetailBean leaves this at 0; it is not read from the response.
	 */
	public int localcommentcount = 0;
	public int commentcount;
	public int isfavorites;
	public int isallowcomment;

	public String prev_id;
	public String next_id;


	public int parameter;

	public String timestamp;

	/**
	 * Raw list filled with SimpleNewData entries; getRelateImages casts each one back to that
	 * type, so only that type may be added.
	 */
	public ArrayList relateList = new ArrayList();
	/**
	 * Raw list of NewsDetailPicData entries, in the order of the piclist array; getImages casts
	 * each entry to that type.
	 */
	public ArrayList picList = new ArrayList();


	public static NewsDetailBean parseNewsDetailBean(String jsonString) {
		NewsDetailBean newsDetailBean = null;
		JSONObject jsonObject;
		if (jsonString != null) {
			try {
				jsonObject = new JSONObject(jsonString);
				newsDetailBean = new NewsDetailBean();
				// NumberUtils.toInt gives 0 for text it cannot parse, so a non-numeric code takes
				// the else branch and stores the result text.
				newsDetailBean.code = NumberUtils.toInt(jsonObject.getString("code"));
				if (newsDetailBean.code == 1001) {
					// Only on success is result required; if it is absent or not an object,
					// getJSONObject throws and the method returns null.
					JSONObject json = jsonObject.getJSONObject("result");
					newsDetailBean.id = json.optString("id");
					newsDetailBean.title = json.optString("title");
					newsDetailBean.hcid = json.optString("hcid");
					newsDetailBean.content = json.optString("content");
					newsDetailBean.source = json.optString("source");
					newsDetailBean.datetime = json.optString("datetime");
					
					newsDetailBean.url = json.optString("url");
					newsDetailBean.prev_id = json.optString("prev_id");
					newsDetailBean.next_id = json.optString("next_id");
					
					newsDetailBean.collectionurl = json.optString("collectionurl");
					newsDetailBean.commentcount = json.optInt("commentcount");
					newsDetailBean.isfavorites = json.optInt("isfavorites");
					newsDetailBean.isallowcomment = json.optInt("isallowcomment");
					newsDetailBean.updatetime = json.optLong("updatetime");

					JSONArray sticksArray = json.optJSONArray("relatedarticles");
					if (null != sticksArray) {
						int size = sticksArray.length();
						JSONObject jsonData;
						SimpleNewData data;
						for (int i = 0; i < size; i++) {
							jsonData = sticksArray.optJSONObject(i);
							data = SimpleNewData.parseSimpleNewData(jsonData);
							if (null != data) {
								newsDetailBean.relateList.add(data);
							}
						}
					}
					
					JSONArray picArray = json.optJSONArray("piclist");
					if (null != picArray) {
						int size = picArray.length();
						JSONObject jsonData;
						NewsDetailPicData data;
						for (int i = 0; i < size; i++) {
							jsonData = picArray.optJSONObject(i);
							data = NewsDetailPicData.parseNewsDetailPicData(jsonData);
							if (null != data) {
								newsDetailBean.picList.add(data);
							}
						}
					}
					
				} else {
					newsDetailBean.resultInfo = jsonObject.optString("result");
				}
			} catch (JSONException e) {
				newsDetailBean = null;
				e.printStackTrace();
			}
		}
		return newsDetailBean;
	}

	/**
	 * Returns null rather than an empty array when picList is empty; otherwise one url per picture
	 * in list order, e.g. two pictures give a two-element array.
	 */
	public String[] getImages() {
		String[] arr = null;
		int length = picList.size();
		if (0 != length) {
			arr = new String[length];
			for (int i = 0; i < length; i++) {
				arr[i] = ((NewsDetailPicData) picList.get(i)).url;
			}
		}
		return arr;
	}

	/**
	 * Same pattern as getImages over relateList, taking each entry's image field.
	 */
	public String[] getRelateImages() {
		String[] arr = null;
		int length = relateList.size();
		if (0 != length) {
			arr = new String[length];
			for (int i = 0; i < length; i++) {
				arr[i] = ((SimpleNewData) relateList.get(i)).image;
			}
		}
		return arr;
	}

}
