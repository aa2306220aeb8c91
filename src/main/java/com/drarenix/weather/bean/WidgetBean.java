/*
 * Parses a list response. On code 1001 it reads count and the item list from "result"; otherwise
 * it stores "result" as resultInfo. Any JSONException yields null, including a missing "result" in
 * either branch.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精品推荐列表
 */
public class WidgetBean extends BaseBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**缓存文件*/
	public static final String FILE_CATCH_WIDGET = "/data/data/com.drarenix.weather/widget38.drarenix2";
	
	/**返回数据的数量*/
	public int count;
	public ArrayList list = new ArrayList();
	
	public static WidgetBean parseWidgetBean(String json){
		/* 1001表示请求响应成功 */
		WidgetBean entity = null;
		try{
			JSONObject root = new JSONObject(json);
			entity = new WidgetBean();
			// getInt requires a numeric code, unlike the parsers here that read code as a string
			// through NumberUtils.toInt.
			entity.code = root.getInt("code");
			if(entity.code == 1001){
				JSONObject resultObj = root.getJSONObject("result");
				// count is taken as sent and is 0 when absent. It is not checked against the
				// number of items actually parsed.
				entity.count = resultObj.optInt("count");
				
				// A missing "list" leaves list empty. "result" exists at this point, because
				// getJSONObject above would have thrown otherwise.
				JSONArray jsonArray = root.optJSONObject("result").optJSONArray("list");
				if(jsonArray != null){
					WidgetData tmp;
					int size = jsonArray.length();
					for(int i=0; i<size; i++){
						tmp = WidgetData.parseWidgetData(jsonArray.optJSONObject(i));
						if(tmp != null){
							entity.list.add(tmp);
						}
					}
				}
			}else{
				entity.resultInfo = root.getString("result");
			}
		} catch (JSONException e) {
			entity = null;
			e.printStackTrace();
		}
		return entity;
	}
}
