/*
 * Serializable settings record with a fixed cache path. Its flags start true, the time fields and
 * city area id start empty, and citytitle starts with a preset name.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

//配置文件存储
public class SettingFileBean extends BaseBean implements Serializable {
	public static final String FILE_CACHE_SETTING = "/data/data/com.drarenix.weather/settingfile.drarenix2";	
	public boolean isEffect = true;//是否是有用的  默认为true
	public boolean isPush = true;//是否接受推送服务  默认为true
	public String time="";
	public String unLoginTime = "";
	
	public boolean isfirstLocatal = true;//是否首次定位 默认为true
	
	public String cityareaid = "";//城市区域id
	public String citytitle = "无线厦门";//城市名称
}
