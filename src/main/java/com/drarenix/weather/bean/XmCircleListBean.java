/*
 * Parses a list response into XmCircleListData items under the same 1001 success rule as the other
 * list beans. It also provides each item's image address.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * XmCircleList 请求返回
 */
public class XmCircleListBean extends BaseBean{
	/**缓存文件*/
	public static final String FILE_CATCH_XM_CIRCLE = "/data/data/com.drarenix.weather/xmcirclelist.drarenix2";
	/**返回数据的数量*/
	public int count;
	public ArrayList list = new ArrayList();
	/**
	 * Starts at 1, and parsing does not set it.
	 */
	public int currentPage = 1;
	public static XmCircleListBean parseXmCircleListBean(String json){
		/* 1001表示请求响应成功 */
		XmCircleListBean entity = null;
		try{
			// Null input returns null without throwing.
			if(json != null){
				JSONObject root = new JSONObject(json);
				entity = new XmCircleListBean();
				// A code that cannot be read as a number throws, so the result is null.
				entity.code = root.getInt("code");
				if(entity.code == 1001){
					JSONObject resultObj = root.getJSONObject("result");
					entity.count = resultObj.optInt("count");
					JSONArray jsonArray = root.optJSONObject("result").optJSONArray("list");
					if(jsonArray != null){
						XmCircleListData tmp;
						int size = jsonArray.length();
						for(int i=0; i<size; i++){
							tmp = XmCircleListData.parseXmCircleListData(jsonArray.getJSONObject(i));
							if(tmp != null){
								entity.list.add(tmp);
							}
						}
					}
				}else{
					// On any other code, "result" is optional here and is "" when absent.
					entity.resultInfo = root.optString("result");
				}
			}
		} catch (JSONException e) {
			entity = null;
			e.printStackTrace();
		}
		return entity;
	}
	public String[] getImages(){
		int size = list.size();
		if(size != 0){
			// One entry per item in list order, so images[i] matches list item i. Entries may be
			// empty strings.
			String[] images = new String[size];
			for(int i=0;i<size;i++){
				images[i] = ((XmCircleListData)list.get(i)).imgurl;
			}
			return images;
		}
		return null;
	}
}
