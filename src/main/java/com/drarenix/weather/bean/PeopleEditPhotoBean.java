/*
 * Holds a typed list of PeopleEditPhotoData with two cache path constants, APP_FILECACHE and
 * DAILY_FILECACHE; it has no parser.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PeopleEditPhotoBean extends BaseBean implements Serializable {

	public static final String APP_FILECACHE = "/data/data/com.drarenix.weather/editphotolist.drarenix22";

	public static final String DAILY_FILECACHE = "/data/data/com.drarenix.weather/editdailylist.drarenix22";

	public ArrayList<PeopleEditPhotoData> list = new ArrayList<PeopleEditPhotoData>();

}
