/*
 * Holds a list of past electricity bill query strings and the file path used to cache them.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

/**
 * 电费历史查询
 */
public class ElectricityBillRecordBean extends BaseBean {
	public static final String ELECTRICITY_BILL_RECORD_FILECACHE = "/data/data/com.drarenix.weather/electricitybillrecord.drarenix2";
	public ArrayList<String> list = new ArrayList<String>();
}
