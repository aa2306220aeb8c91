/*
 * Raw-typed list container for search history entries, with a fixed cache file path.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

//搜索历史记录存储
public class SearchHistoryBean extends BaseBean {
	public static final String SEARCH_HISTORY_FILECACHE = "/data/data/com.drarenix.weather/searchhistory.drarenix2";	
	public ArrayList list = new ArrayList();
}
