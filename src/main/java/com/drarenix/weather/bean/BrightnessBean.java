/*
 * Holds a screen brightness level and an auto-brightness flag that may be null.
 */
package com.drarenix.weather.bean;

public class BrightnessBean extends BaseBean{
	public int screenBrightness;
	public Boolean isAutoBrightness;
}
