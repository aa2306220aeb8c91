/*
 * Holds a paged news feed parsed from a server JSON reply: news items, banner entries, vote
 * entries, and counts for total and unread items. The string parser reads the whole reply
 * envelope, while the JSONObject parser reads a single titled group. Both hand each element to the
 * item parsers of SimpleNewData, HomeBannerData and HotData and drop null results. After parsing,
 * callers can strip items with idea 1, merge another page in with add, count unread items, or pull
 * arrays of image URLs for display.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

public class SimpleNewsBean extends BaseBean {

	/**
	 * Cache file paths in the app's private data folder; FILE_CACHE_NEWS_COMMON is not final, so
	 * it can be reassigned at run time.
	 */
	public static final String FILE_CACHE_NEWS = "/data/data/com.drarenix.weather/allnews.drarenix13";
	public static String FILE_CACHE_NEWS_COMMON = "/data/data/com.drarenix.weather/allnewscommon.drarenix13";
	public static final String FILE_CACHE_TOPIC = "/data/data/com.drarenix.weather/topicnews.drarenix13";

	public static final String FILE_CACHE_PUSH_SERVICE = "/data/data/com.drarenix.weather/pushservice.drarenix14";

	public static final String FILE_CACHE_PUSH = "/data/data/com.drarenix.weather/push.drarenix14";

	private static final long serialVersionUID = 5100079155567748528L;

	public int count;
	public int unreadcount;
	public int lastreplytime;
	public String title;
	/**
	 * Page counter that starts at 1; neither parser sets it.
	 */
	public int pageIndex = 1;
	public ArrayList<HomeBannerData> bannerlist = new ArrayList<HomeBannerData>();
	public ArrayList<HotData> votelist = new ArrayList<HotData>();
	public ArrayList<SimpleNewData> list = new ArrayList<SimpleNewData>();

	/**
	 * Returns null for null input or for any JSONException, such as a missing or non-integer code,
	 * or a 1001 reply whose result is not an object.
	 */
	public static SimpleNewsBean parseSimpleNewsBean(String json) {
		SimpleNewsBean bean = null;
		JSONObject jsonM = null;
		if (json != null) {
			try {
				jsonM = new JSONObject(json);
				SimpleNewsBean simpleNewsBean = new SimpleNewsBean();
				simpleNewsBean.code = jsonM.getInt("code");
				// Only code 1001 leads into the result body; e.g. a reply with code 1002 gives a
				// bean with empty lists and resultInfo holding the result text.
				if (simpleNewsBean.code != 1001) {
					simpleNewsBean.resultInfo = jsonM.optString("result");
					bean = simpleNewsBean;
				} else {
					simpleNewsBean.count = jsonM.getJSONObject("result").optInt(
							"count");
					simpleNewsBean.unreadcount = jsonM.getJSONObject("result")
							.optInt("unreadcount");
					simpleNewsBean.lastreplytime = jsonM.getJSONObject(
							"result").optInt("lastreplytime");
					// A count of 0 skips list, banner and idealist reading, so all three lists
					// stay empty even if the reply carries them.
					if (simpleNewsBean.count == 0)
						bean = simpleNewsBean;
					else {
						JSONArray array = jsonM.optJSONObject("result")
								.optJSONArray("list");
						// Banners and vote entries are read only inside this branch, so a reply
						// without a list array also leaves bannerlist and votelist empty.
						if (array != null) {
							final int len = array.length();
							for (int i = 0; i < len; i++) {
								// getJSONObject throws on a non-object element, which makes the
								// whole parse return null; the banner and idealist loops use
								// optJSONObject and hand null to the item parser instead.
								SimpleNewData data = SimpleNewData
										.parseSimpleNewData(array
												.getJSONObject(i));
								if (data != null)
									simpleNewsBean.list.add(data);
							}
							JSONArray arraybanner = jsonM
									.getJSONObject("result").optJSONArray(
											"banner");
							if (arraybanner != null) {
								final int lenbanner = arraybanner.length();
								Logger.log("lenbanner", "lenbanner  " + lenbanner);
								for (int i = 0; i < lenbanner; i++) {
									HomeBannerData data = HomeBannerData
											.parseHomeBannerData(arraybanner
													.optJSONObject(i));
									if (data != null)
										simpleNewsBean.bannerlist.add(data);
								}
							}
							JSONArray idealist = jsonM.getJSONObject("result")
									.optJSONArray("idealist");
							if (idealist != null) {
								final int lenbanner = idealist.length();
								Logger.log("lenbanner", "lenbanner  " + lenbanner);
								for (int i = 0; i < lenbanner; i++) {
									HotData data = HotData
											.parseHotData(idealist
													.optJSONObject(i));
									if (data != null)
										simpleNewsBean.votelist.add(data);
								}
							}
						}
						bean = simpleNewsBean;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * Reads one titled group object, with no code check; a missing list leaves list empty.
	 */
	public static SimpleNewsBean parseSimpleNewsBean(JSONObject json) {
		SimpleNewsBean simpleNewsBean = new SimpleNewsBean();
		simpleNewsBean.title = json.optString("title");
		Logger.log("MySmsGroupData", "MySmsGroupData " + simpleNewsBean.title);
		JSONArray array = json.optJSONArray("list");
		Logger.log("MySmsGroupData", "arr " + (array == null ? 0 : array.length()));
		if (array != null) {
			final int len = array.length();
			for (int i = 0; i < len; i++) {
				SimpleNewData data = SimpleNewData.parseSimpleNewData(array
						.optJSONObject(i));
				if (data != null)
					simpleNewsBean.list.add(data);
			}
		}
		return simpleNewsBean;
	}

	/**
	 * 从列表删除热点 (idea == 1).
	 * */
	public static SimpleNewsBean removeHotBean(SimpleNewsBean bean) {

		// Filters into a new list and then refills the same list, so the caller's bean is changed
		// in place and also returned; e.g. items with idea 0, 1, 2 leave the 0 and 2 items in
		// order.
		ArrayList<SimpleNewData> nlist = new ArrayList<SimpleNewData>();
		int len = bean.list.size();
		for (int i = 0; i < len; i++) {
			if (bean.list.get(i).idea != 1)
				nlist.add(bean.list.get(i));
		}
		bean.list.clear();
		bean.list.addAll(nlist);
		return bean;
	}

	/**
	 * Returns null rather than an empty array when there are no items; otherwise the array lines
	 * up index for index with list.
	 */
	public String[] getImages() {
		int len = list.size();
		if (len == 0)
			return null;
		String[] images = new String[len];
		for (int i = 0; i < len; i++)
			images[i] = list.get(i).image;
		return images;
	}

	/**
	 * Same shape as getImages, but reads each item's iconurl.
	 */
	public String[] getAvatarImages() {
		int len = list.size();
		if (len == 0)
			return null;
		String[] images = new String[len];
		for (int i = 0; i < len; i++)
			images[i] = list.get(i).iconurl;
		return images;
	}

	/**
	 * Same null-on-empty rule, read from bannerlist instead of list.
	 */
	public String[] getBannerImages() {
		int len = bannerlist.size();
		if (len == 0)
			return null;
		String[] images = new String[len];
		for (int i = 0; i < len; i++)
			images[i] = bannerlist.get(i).imgurl;
		return images;
	}

	/**
	 * Compares ids pairwise and removes matching entries from the other bean's list before
	 * appending what is left, so that bean's list is changed in place.
	 */
	public void add(SimpleNewsBean bean) {
		for (int i = 0; i < list.size(); i++)
			for (int j = 0; j < bean.list.size(); j++)
				if (list.get(i).id.equals(bean.list.get(j).id))
					bean.list.remove(j);
		list.addAll(bean.list);
	}

	/**
	 * Counts items whose isRead is 0; an empty list gives 0.
	 */
	public int getPushCount() {
		int len = list.size();
		int count = 0;
		if (len != 0) {
			for (int i = 0; i < len; i++) {
				if (list.get(i).isRead == 0)
					count++;
			}
		}
		return count;
	}
}
