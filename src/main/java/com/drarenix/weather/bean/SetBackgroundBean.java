/*
 * Serializable background setting with a fixed cache path. Its defaults are R.drawable.bg1, an
 * empty URL and isAuto 0.
 */
package com.drarenix.weather.bean;

import com.drarenix.weather.R;

import java.io.Serializable;

public class SetBackgroundBean extends BaseBean implements Serializable{
	public static final String FILE_CATCH_SET_BG = "/data/data/com.drarenix.weather/setbackgroud.drarenix";
	public int selectDrawableId = R.drawable.bg1;//设置默认值
	public String selectDrawableUrl ="";
	public int isAuto = 0;
}
