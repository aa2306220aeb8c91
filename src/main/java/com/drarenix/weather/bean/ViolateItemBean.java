/*
 * Parses a violation detail reply into eleven named fields, the full baseinfo list in infoList,
 * and picture strings in imageList; getImages copies imageList into an array. Only a negative code
 * counts as an error here. The result value is read as a string and parsed again, so it works
 * whether it arrives as an object or as a string holding JSON.
 */
package com.drarenix.weather.bean;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitmapLoader;

/**
 * 违法详情信息【包括文字信息和图片信息】
 */
public class ViolateItemBean extends BaseBean{
	
	/**决定编码**/
	public String decideCode;
	
	/**车辆号码**/
	public String carNum;
	
	/**车辆类型**/
	public String carType;
	
	/**时间**/
	public String time;
	
	/**地址**/
	public String addr;
	
	/**记分**/
	public String fraction;
	
	/**行为**/
	public String action;
	
	/**罚款**/
	public String money;
	
	/**机构**/
	public String organization;
	
	/**状态**/
	public String progress;
	
	/**缴费**/
	public String payment;
	
	/**
	 * Hides any code field in BaseBean; the parse method writes this one.
	 */
	public int code;
	
	/**提示信息**/
	public String result;
	
	public List imageList = new ArrayList();
	
	public List infoList = new ArrayList();
	
	private static final long serialVersionUID = -2181325099880616151L;
	
	public ViolateItemBean(){
		
	}
	
	public static ViolateItemBean parseViolateItemBean(String json){
		
		ViolateItemBean result = null;
		try {
			if (json != null && !json.trim().equals("")) {
				json = json.replace("\\r", "").replace("\\n", "").replace("\\t", "");
				JSONObject jsonObject = new JSONObject(json);
				
				result = new ViolateItemBean();
				result.code = jsonObject.getInt("code");
				// Only negative codes stop here; 0 and every positive code, including 1001, go on
				// to parse result.
				if (result.code < 0) {
					result.result = jsonObject.getString("result");	
					return result;
				}
				JSONObject resultJson = new JSONObject(jsonObject.getString("result"));
				
				if (TextUtils.isEmpty(resultJson.getString("baseinfo")) || resultJson.getString("baseinfo").equals("null")) {
					result.result = "查找不到该记录，请核对输入信息！";
					result.code = -1;
					return result;
				}
				
				JSONArray baseinfoArray = new JSONArray(resultJson.getString("baseinfo"));
				for (int i = 0, l = baseinfoArray.length(); i < l; i++) {
					result.infoList.add(baseinfoArray.getString(i));
				}
				
				// Positions 0 to 10 need at least eleven entries; fewer throws JSONException, and
				// the method returns null.
				result.decideCode = baseinfoArray.getString(0);
				result.carNum = baseinfoArray.getString(1);
				result.carType = baseinfoArray.getString(2);
				result.time = baseinfoArray.getString(3);
				result.addr = baseinfoArray.getString(4);
				result.fraction = baseinfoArray.getString(5);
				result.action = baseinfoArray.getString(6);
				result.money = baseinfoArray.getString(7);
				result.organization = baseinfoArray.getString(8);
				result.progress = baseinfoArray.getString(9);
				result.payment = baseinfoArray.getString(10);
				
				// A missing piclist key throws, which also makes the method return null.
				String picStrings = resultJson.getString("piclist");
				// For example, <img>a.jpg</img><img>b.jpg</img> splits into "<img>a.jpg" and
				// "b.jpg</img>". Below, 5 strips a leading <img> and 6 strips a trailing </img>,
				// leaving a.jpg and b.jpg.
				String[] pictures = picStrings.split("</img><img>");
				for (String picture : pictures) {
					int start = 0;
					int end = picture.length();
					start = 5 * (picture.startsWith("<img>") ? 1 : 0);
					end -= 6 * (picture.endsWith("</img>") ? 1 : 0);
					if (!picture.substring(start, end).equals("null")) {//表示没有图片
						try {
							// Each kept value goes through BitmapLoader.encodeChinese with utf-8;
							// an encoding failure skips only that picture.
							result.imageList.add(BitmapLoader.encodeChinese(picture.substring(start, end), "utf-8"));
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * Returns null rather than an empty array when there are no pictures, and casts each entry to
	 * String.
	 */
	public String[] getImages(){
		int size = imageList.size();
		if (size != 0) {
			String[] pics = new String[size];
			for(int i = 0; i < size; i++){
				pics[i] = (String)imageList.get(i);
			}
			return pics;
		}
		return null;
	}
}
