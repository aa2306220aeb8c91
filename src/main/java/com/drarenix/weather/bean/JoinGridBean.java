/*
 * Carries an untyped list with no parser of its own, plus two absolute file paths under the app's
 * data directory.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class JoinGridBean extends BaseBean implements Serializable {
	public ArrayList list = new ArrayList();

	public static final String APP_FILECACHE = "/data/data/com.drarenix.weather/joinphotolist.drarenix22";// 参与活动
	public static final String DAILY_FILECACHE = "/data/data/com.drarenix.weather/joindailylist.drarenix22";
}
