/*
 * Parses the response for a single parking lot: a 1001 code copies each key of the result object
 * into the matching public field, any other code keeps the result text in resultInfo.
 * JSONException at any step makes the method return null, and null input returns null without
 * parsing.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import org.apache.commons.lang.math.NumberUtils;

public class ParkingDetailBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -2970168383900257551L;
	
	public String ID ;
	
	public String CarPark ;
	public String ZoneAddr ;
	public String ZoneData ;
	public String Direction ;
	public int Lot ;
	public String ManageName ;
	
	public String ManagePhone ;
	
	public String Department ;
	public String Fees ;
	
	public String FeeLevels ;
	
	public String Contacts ;
	
	public String ContactsPhone ;
	
	public String CheckNum ;
	
	public int ParkingPNum ;
	
	public int isview;
	
	public static ParkingDetailBean parseParkingDetailBean(String jsonString) {
		ParkingDetailBean parkingDetailBean = null;
		JSONObject json ;
		try {
			if( null != jsonString ) {
				json = new JSONObject(jsonString);
				parkingDetailBean = new ParkingDetailBean();
				// "code" is required and read as a string through NumberUtils.toInt. A missing
				// key throws and yields null.
				parkingDetailBean.code =  NumberUtils.toInt(json.getString("code")) ; 
				if ( parkingDetailBean.code == 1001 ) {
					// Unlike the other fields, result itself is required here: getJSONObject
					// throws when it is missing and the bean becomes null.
					final JSONObject jObj = json.getJSONObject("result");
					
					parkingDetailBean.ID = jObj.optString("ID") ;
					parkingDetailBean.CarPark = jObj.optString("CarPark") ;
					parkingDetailBean.ZoneAddr = jObj.optString("ZoneAddr") ;
					parkingDetailBean.ZoneData = jObj.optString("ZoneData") ;
					parkingDetailBean.Direction = jObj.optString("Direction") ;
					// Lot, ParkingPNum and isview come from optInt and read 0 when missing or
					// non-numeric.
					parkingDetailBean.Lot = jObj.optInt("Lot") ;
					parkingDetailBean.ManageName = jObj.optString("ManageName") ;
					parkingDetailBean.ManagePhone = jObj.optString("ManagePhone") ;
					parkingDetailBean.Department = jObj.optString("Department") ;
					parkingDetailBean.Fees = jObj.optString("Fees") ;
					parkingDetailBean.FeeLevels = jObj.optString("FeeLevels") ;
					parkingDetailBean.Contacts = jObj.optString("Contacts") ;
					// ContactsPhone alone is passed through AppUtils.nullToEmpty; the list parser
					// ParkingListData reads the same key without it.
					parkingDetailBean.ContactsPhone = AppUtils.nullToEmpty( jObj.optString("ContactsPhone") ) ;
					parkingDetailBean.CheckNum = jObj.optString("CheckNum") ;
					parkingDetailBean.ParkingPNum = jObj.optInt("ParkingPNum") ;
					parkingDetailBean.isview = jObj.optInt("isview") ;
				} else {
					// The failure text uses optString, so a response without result still returns
					// a bean with an empty resultInfo.
					parkingDetailBean.resultInfo=json.optString("result");
				}
				
			}
		} catch (final JSONException e) {
			parkingDetailBean = null ;
			e.printStackTrace();
		}
		return parkingDetailBean;
	}
	
  
}
