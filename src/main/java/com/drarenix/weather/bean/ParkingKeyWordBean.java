/*
 * Parses the parking keyword response into a list of strings taken from result.Rows, keeping the
 * failure text otherwise.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkingKeyWordBean extends BaseBean {

	public static final String FILE_CACHE_PARKING_KEYWORD = "/data/data/com.drarenix.weather/parkkeyword.drarenix2";

	public String result;
	/**
	 * Hides the code field of BaseBean; the parser writes both so code reads the same through
	 * either type.
	 */
	public int code;
	
	public List keyWordList = new ArrayList();
	
	/**
	 * Returns the bean typed as BaseBean; a missing code reads 0 via optInt and lands in the
	 * failure branch, where a missing result throws and yields null.
	 */
	public static BaseBean parseParkingKeyWordBean(final String jsonString) {
		ParkingKeyWordBean parkingKeyWordBean = null;
		JSONObject json;
		if (null != jsonString) {
			try {
				json = new JSONObject(jsonString);
				parkingKeyWordBean = new ParkingKeyWordBean();
				parkingKeyWordBean.code = json.optInt("code");
				((BaseBean) parkingKeyWordBean).code = parkingKeyWordBean.code;

				if (parkingKeyWordBean.code == 1001) {
					
					JSONObject resultObjcet = json.getJSONObject("result");
					JSONArray _KeyWordArray = resultObjcet.getJSONArray("Rows");
					
					int length = _KeyWordArray.length();
					for (int i = 0; i < length; i++) {
						parkingKeyWordBean.keyWordList.add( _KeyWordArray.getString( i ) ) ;
					}
					
				} else {
					parkingKeyWordBean.resultInfo = json.getString("result");
				}
			} catch (final JSONException e) {
				parkingKeyWordBean = null;
				e.printStackTrace();
			}

		}
		return parkingKeyWordBean;
	}
	
}
