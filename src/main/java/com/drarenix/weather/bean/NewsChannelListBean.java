/*
 * Parses a channel list response into list, where each element of the result array becomes a
 * NewsChannelData in array order. Helpers then pull one image column out of that list or find a
 * channel's index by id. Code 1001 picks the list branch, any other code stores the result text in
 * resultInfo, and a null input or malformed JSON gives null. isChange and count are static, so
 * their values are shared by every instance.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsChannelListBean extends BaseBean {
	public static final String FILE_CACHE_CHANNEL = "/data/data/com.drarenix.weather/newsbannerchannel2.drarenix4";
	
	
	public static final String FILE_CACHE_SUBSCRIP_CHANNEL = "/data/data/com.drarenix.weather/newsSubscriphannel2.drarenix4";
	//-序列化
	private static final long serialVersionUID = 5100079155567748528L;
	public ArrayList list = new ArrayList();
	public static boolean isChange = false;
	/**
	 * 解析newsbanner的JsonObject
	 */
	public static NewsChannelListBean parseNewsChannelListBean(
			String newsBannerListBean) {
		if (newsBannerListBean != null) {
			try {
				JSONObject jsonObject = new JSONObject(newsBannerListBean);
				NewsChannelListBean parserNewsBannerListBean = new NewsChannelListBean();
				parserNewsBannerListBean.code = jsonObject.getInt("code");
				if (parserNewsBannerListBean.code == 1001) {
					JSONArray newsBannerListData = jsonObject
							.optJSONArray("result"); 

					if (newsBannerListData != null) {
						NewsChannelData tempData;
						int lenth = newsBannerListData.length();
						for (int i = 0; i < lenth; i++) {
							tempData = NewsChannelData
									.parseNewsChannelData(newsBannerListData
											.getJSONObject(i));
							if (tempData != null) {
								parserNewsBannerListBean.list.add(tempData);
							}
						}
					}
				} else {
					// 返回错误信息，直接返回
					parserNewsBannerListBean.resultInfo = jsonObject
							.optString("result");
				}
				return parserNewsBannerListBean;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获得所有的图片地址
	 */
	public String[] getImages() {
		// Returns null, not an empty array, when list is empty; otherwise it gives one imgurl per
		// channel in list order, so three channels give three entries.
		int count = list.size();
		if (count != 0) {
			String[] str = new String[count];
			for (int i = 0; i < count; i++) {
				str[i] = ((NewsChannelData)list.get(i)).imgurl;
			}
			return str;
		}
		return null;
	}
	
	/**
	 * 获得所有的图片地址
	 */
	public String[] getImages2() {
		// Same walk as getImages but reading imgurl2, with null again for an empty list.
		int count = list.size();
		if (count != 0) {
			String[] str = new String[count];
			for (int i = 0; i < count; i++) {
				str[i] = ((NewsChannelData)list.get(i)).imgurl2;
			}
			return str;
		}
		return null;
	}
	
	
	/**
	 * 获得所有的图片地址
	 */
	public String[] getImages3() {
		// Same walk as getImages but reading imgurl3, with null again for an empty list.
		int count = list.size();
		if (count != 0) {
			String[] str = new String[count];
			for (int i = 0; i < count; i++) {
				str[i] = ((NewsChannelData)list.get(i)).imgurl3;
			}
			return str;
		}
		return null;
	}
	
	
	/**
	 * 根据栏目id获得其在列表中的序号，找不到时返回-1
	 */
	public static int getOrderId(NewsChannelListBean channelListBean,String id) {
		// Calls equals on the given id, so id must not be null; it returns the first matching
		// position, so ids [a, b, b] searched for "b" give 1, and no match gives -1.
		int count = channelListBean.list.size();
		for (int i = 0; i < count; i++) {
			if (id.equals(((NewsChannelData)channelListBean.list.get(i)).id)) {
				return i;
			}
		}
		return -1;
	}

	public static int count = 0;

}
