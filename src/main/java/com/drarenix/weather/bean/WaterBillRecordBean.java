/*
 * Holds a raw record list and the fixed file path used to cache water bill records.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

public class WaterBillRecordBean extends BaseBean{
	
	/**缓存水费记录**/
	public final static String WATER_BILL_RECORD_FILECACHE = "/data/data/com.drarenix.weather/waterbillrecord.drarenix2";
	
	public ArrayList list = new ArrayList();
	
}
