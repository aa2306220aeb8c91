/*
 * Parses one fine record from JSON text, where the amount is supplied as a string.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BillBean implements Serializable {
	public double costAmt;
	public String costIndex;
	public String userName;
	
	public static BillBean parseBillBean(String json) {
		BillBean data = null;

		if (json != null) {
			try {
				JSONObject obj = new JSONObject(json);
				BillBean parsed = new BillBean();
				String cost=obj.getString("costAmt");
				try {
					// A non-numeric amount becomes 0 instead of failing: "12.5" gives 12.5 and
					// "abc" gives 0. A missing costAmt, costIndex or userName still makes the
					// method return null.
					parsed.costAmt  = Double.parseDouble(cost);
				}catch (NumberFormatException e){
					parsed.costAmt=0;
				}
				parsed.costIndex = obj.getString("costIndex");
				parsed.userName = obj.getString("userName");
				data = parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}
}
