/*
 * Holds an open time (empty by default), an open flag that starts true, and its cache file path.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

public class CountOpenBean extends BaseBean implements Serializable {
	public static final String FILE_CACHE_COUNT="/data/data/com.drarenix.weather/countopen.drarenix2";
	public String openTime="";
	public boolean isOpen=true;
	
}
