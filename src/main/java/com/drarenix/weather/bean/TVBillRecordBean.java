/*
 * Holds a list of strings with the path of its cache file; there is no parser, and the list starts
 * empty.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

public class TVBillRecordBean extends BaseBean {

	public static final String TV_BILL_RECORD_FILECACHE = "/data/data/com.drarenix.weather/tvbillrecord.drarenix2";
	public ArrayList<String> list = new ArrayList<String>();
}
