/*
 * Parses a fine-list reply: it reads the status fields, then on success the arrears summary, and
 * passes each record in "repQuerys" through BillBean.parseBillBean.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 罚单缴费
 * 
 */
public class BillListBean implements Serializable {
	
	public boolean state;  //请求状态
	
	public String stateCode;  //请求状态码
	
	public String message;    //服务返回结果
	
	public boolean isArrears; //是否存在欠费 
	
	public double totalAmt; //欠费金额 元 
	
	public ArrayList<BillBean> list=new ArrayList<BillBean>();//罚单列表
	
	public static BillListBean parseBillListBean(String json){
		BillListBean data = null;
		
		if(json!=null){
			try {
				JSONObject obj = new JSONObject(json);
				BillListBean parsed = new BillListBean();
				// state, message and stateCode are required; if any is missing, the method returns
				// null.
				parsed.state = obj.getBoolean("state"); 
				parsed.message = obj.getString("message");
				parsed.stateCode = obj.getString("stateCode"); 
				if(parsed.state){
					parsed.isArrears = obj.optBoolean("isArrears");
					// optDouble yields NaN, not 0, when totalAmt is absent.
					parsed.totalAmt =  obj.optDouble("totalAmt");
					JSONArray re=obj.optJSONArray("repQuerys");
					if(re!=null){
						int length=re.length();
						for(int i=0;i<length;i++){
							// Each element is read as text and parsed again as its own JSON
							// document. Records that BillBean rejects are skipped, but a getString
							// failure aborts the whole parse.
							BillBean bean=BillBean.parseBillBean(re.getString(i));
							if(bean!=null){
								parsed.list.add(bean);
							}
						}
					}
				}
				data = parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}
	
}
