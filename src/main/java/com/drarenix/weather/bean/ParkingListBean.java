/*
 * Parses a page of parking lots: Total from the result object and one ParkingListData per Rows
 * element, added in array order.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkingListBean extends BaseBean implements Serializable {

	public static final String FILE_CACHE_PAKING_READSET = "/data/data/com.drarenix.weather/padking.drarenix2";

	public int Total;
	public ArrayList list = new ArrayList();
	/**
	 * Defaults to true and is not set by the parser.
	 */
	public boolean isMap = true;
	
	public static ParkingListBean parseParkingListBean(final String jsonString) {
		ParkingListBean parkingListBean = null;
		JSONObject  json;
		try {
			json = new JSONObject(jsonString);
			parkingListBean = new ParkingListBean();
			parkingListBean.code = json.getInt("code");
			if ( parkingListBean.code == 1001 ) {
				// Total is required: getInt throws when it is absent, and the catch returns null
				// instead of a partial bean.
				parkingListBean.Total = json.optJSONObject("result").getInt("Total");
				final JSONArray array = json.optJSONObject("result").optJSONArray("Rows");

				if (null != array) {
					
					final int length = array.length();
					ParkingListData data;
					for (int i = 0; i < length; i++) {
						data = ParkingListData.parseParkingListData(array.optJSONObject(i));
						if (null != data) {
							parkingListBean.list.add(data);
						}
					}
					// Same object the final return gives; with no Rows array control falls through
					// and returns it with an empty list.
					return parkingListBean ;
				} 
			} else {
				parkingListBean.resultInfo = json.getString("result");
			}
		} catch (final JSONException e) {
			parkingListBean = null;
			e.printStackTrace();
		}
		return parkingListBean;
	}

	
}
