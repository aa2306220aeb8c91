/*
 * Holds a list of PeopleEditPhotoData entries with two cache file paths; it has no parser, and the
 * list starts empty.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SuggestionGridBean extends BaseBean implements Serializable {

	public static final String APP_FILECACHE = "/data/data/com.drarenix.weather/suggestionphotolist.drarenix22";

	public static final String DAILY_FILECACHE = "/data/data/com.drarenix.weather/suggestiondailylist.drarenix22";
	public ArrayList<PeopleEditPhotoData> list = new ArrayList<PeopleEditPhotoData>();
}
