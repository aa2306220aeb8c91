/*
 * Holds one market list entry read from a JSON object, together with the buttons attached to it.
 * parseMarketListData copies each scalar field with the opt getters, so a missing key gives an
 * empty string or 0 instead of an exception. It then walks the optional buttons array and turns
 * each element into a MarketListDataBtn, which it appends to BtnDatas in array order.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketListData implements Serializable{
	
	public String id;
	//-主键
	public String pid;
	//-应用id 
	public String title;
	//-标题 
	public String url;
	//-跳转地址  type ==2时，为二级列表；type == 3时，为分享详情
	public int isover;
	//-是否可发表评论  0:不可以  1:可以 
	public String imgurl;
	//-图片地址
	public String orderid;
	//-编号  
	public String isview;
	//-是否显示 1: 显示   0:不显示 
	public String content;
	//-详情
	public String starttime;
	//-发表评论开始时间
	public String overtime;
	//-发表评论结束时间
	public int isviewcontent;
	//-是否是显示详情页面 1:显示  其他：不显示
	public ArrayList BtnDatas = new ArrayList();
	
	/**
	 * 列表解析
	 */
	public static MarketListData parseMarketListData(
			JSONObject jsonObject) {

		MarketListData parserMarketListData = new MarketListData();
		parserMarketListData.id = jsonObject.optString("id");
		parserMarketListData.pid = jsonObject.optString("pid");
		parserMarketListData.title = jsonObject.optString("title");
		parserMarketListData.url = jsonObject.optString("url");
		// optInt gives 0 when isover is missing or not numeric, which the field note reads as
		// comments not allowed; a value of "1" becomes 1.
		parserMarketListData.isover = jsonObject.optInt("isover");
		parserMarketListData.imgurl = jsonObject.optString("imgurl");
		parserMarketListData.orderid = jsonObject.optString("orderid");
		parserMarketListData.isview = jsonObject.optString("isview");
		parserMarketListData.content = jsonObject.optString("content");
		
		parserMarketListData.starttime = jsonObject.optString("starttime");
		parserMarketListData.overtime = jsonObject.optString("overtime");
		parserMarketListData.isviewcontent = jsonObject.optInt("isviewcontent");
		
		// When the buttons key is absent or is not an array, BtnDatas stays as the empty list
		// created when the field is initialised.
		JSONArray jsonArray = jsonObject.optJSONArray("buttons");
		if(jsonArray != null){
			int lenth = jsonArray.length();
			for(int i = 0; i < lenth; i++){
				MarketListDataBtn temp = MarketListDataBtn.parseMarketListDataBtn(jsonArray.optJSONObject(i));
				if(temp != null){
					parserMarketListData.BtnDatas.add(temp);
				}
			}
		}
		
		return parserMarketListData;
	}
}
