/*
 * Parses a suggestion reply into a list of SuggestionListData entries, and add appends another
 * page's entries after the current ones.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionListBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	public List<SuggestionListData> list = new ArrayList<SuggestionListData>();
	public String result = "";

	public SuggestionListBean() {
		super();
	}

	public void add(SuggestionListBean bean) {
		list.addAll(bean.list);
	}

	/**
	 * Returns null for null input, bad JSON, a non-object element, or a non-negative code whose
	 * result is not an array. A negative code gives a bean whose result holds the reply's text and
	 * whose list is empty. A missing code reads as 0, so e.g. an empty result array gives a bean
	 * with no entries.
	 */
	public static SuggestionListBean parseSuggestionListBean(String json) {
		try {
			SuggestionListBean bean = null;
			if (json != null) {
				bean = new SuggestionListBean();
				JSONObject jsonS = new JSONObject(json);
				bean.code = jsonS.optInt("code");
				if (bean.code < 0)
					bean.result = jsonS.optString("result");
				else {

					JSONArray array = jsonS.optJSONArray("result");

					if (array != null) {
						final int len = array.length();
						for (int i = 0; i < len; i++) {

							SuggestionListData data = SuggestionListData
									.parseSuggestionListData(array
											.getJSONObject(i));
							if (data != null)
								bean.list.add(data);
						}
					} else
						return null;

				}
				return bean;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
