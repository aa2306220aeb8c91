package com.drarenix.weather.bean;

import java.io.Serializable;

/**
 * All three flags default to true, so a newly created instance reports every first-time state
 * until something sets them false.
 */
public class FirstOpenBean extends BaseBean implements Serializable{

	/**
	 * 是否为打开的第一帧（开机自动走一次）
	 * True : 第一帧
	 * FALSE: 不是第一帧
	 */
	public boolean isOpenfirst = true;
	/**
	 * 判断是否为刚打开应用程序
	 * TRUE： 打开
	 * FALSE： 没打开
	 */
	public boolean isNewfirst = true;
	/**
	 * 天气详细数据页面滑屏的提示图片
	 * True : 显示
	 * FALSE: 不显示
	 */
	public boolean isPhotoTips = true;

	
	//=======================================================================================================
	public static final String FILE_CACHE_FIRST = "/data/data/com.drarenix.weather/opensetting.drarenix2";
}
