/*
 * Parses a list response into WeiboListData items and merges later pages through add. It also
 * exposes the items' image addresses as one flat array. The list is filled only when code is 1001;
 * otherwise the result text is kept in resultInfo.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang.math.NumberUtils;

public class WeiboListBean extends BaseBean{
	private static final long serialVersionUID = 5100079155567748528L;
	/**
	 * Static, so one value is shared by every instance.
	 */
	public static int count;
	/** 微笑话列表缓存文件 */
	public static String WEIBOLIST_FILECACHE = "/data/data/com.drarenix.weather/weibolist.drarenix";
	
	public ArrayList list = new ArrayList();
	
	public static WeiboListBean parseWeiboListBean(String json) {
		if(json == null)
			return null;
		
		WeiboListBean entity = null;
		try {
			JSONObject root = new JSONObject(json);
			entity = new WeiboListBean();
			entity.code = NumberUtils.toInt(root.getString("code"));
			// Only 1001 fills the list. Any other code keeps "result" as text, which is "" when
			// absent.
			if( entity.code == 1001){
				JSONArray jsonArray = root.getJSONArray("result");
				int length = jsonArray.length();
				WeiboListData tmp;
				for( int i=0; i<length; i++ ){
					tmp = WeiboListData.parseWeiboListData(jsonArray.getJSONObject(i));
					if(tmp != null){
						entity.list.add(tmp);
					}
				}
			}else{
				entity.resultInfo = root.optString("result");
			}
		} catch (JSONException e) {
			entity = null;
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * 添加数据
	 */
	public void add(WeiboListBean entity){
		// Appends entity's items after the current ones; entity must not be null.
		this.list.addAll(entity.list);
	}
	
	public String[] getImages(){
		int size = list.size();
		if(size != 0){
			// Each item takes two slots. With 3 items, avatars land at 0, 2, 4 and imgurl at 1, 3,
			// 5, and imgurl may be an empty string.
			String[] images = new String[size * 2];
			for(int i=0;i<size;i++){
				images[i*2] = ((WeiboListData)list.get(i)).avatar;
				images[i*2 + 1] = ((WeiboListData)list.get(i)).imgurl;
			}
			return images;
		}
		return null;
	}
}
