/*
 * Copies one parking-lot row from JSON into public fields; ParkingListBean calls it per Rows
 * element, and the field set matches ParkingDetailBean.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ParkingListData implements Serializable {
	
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
	
	/**
	 * Uses only opt getters, so absent strings become empty and Lot, ParkingPNum and isview become
	 * 0; it returns a new object, never null, and never throws JSONException.
	 */
	public static ParkingListData parseParkingListData(final JSONObject jObj) {
		final ParkingListData pojo = new ParkingListData() ;
		pojo.ID = jObj.optString("ID") ;
		pojo.CarPark = jObj.optString("CarPark") ;
		pojo.ZoneAddr = jObj.optString("ZoneAddr") ;
		pojo.ZoneData = jObj.optString("ZoneData") ;
		pojo.Direction = jObj.optString("Direction") ;
		pojo.Lot = jObj.optInt("Lot") ;
		pojo.ManageName = jObj.optString("ManageName") ;
		pojo.ManagePhone = jObj.optString("ManagePhone") ;
		pojo.Department = jObj.optString("Department") ;
		pojo.Fees = jObj.optString("Fees") ;
		pojo.FeeLevels = jObj.optString("FeeLevels") ;
		pojo.Contacts = jObj.optString("Contacts") ;
		// Read with plain optString, without the AppUtils.nullToEmpty step that ParkingDetailBean
		// applies to this key.
		pojo.ContactsPhone = jObj.optString("ContactsPhone") ;
		pojo.CheckNum = jObj.optString("CheckNum") ;
		pojo.ParkingPNum = jObj.optInt("ParkingPNum") ;
		pojo.isview = jObj.optInt("isview") ;
		return pojo;
	}

}
