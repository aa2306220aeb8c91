/*
 * Holds a list of past car query strings and the file path used to cache them.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

/**
 * 车辆历史查询
 */
public class CarBillRecordBean extends BaseBean {
	public static final String CAR_BILL_RECORD_FILECACHE = "/data/data/com.drarenix.weather/carbillrecord.drarenix2";
	public ArrayList<String> list = new ArrayList<String>();
}
