/*
 * Holds reading-view settings with their starting values and loads a saved copy from a fixed cache
 * path.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

public class NewsReadSetBean extends BaseBean implements Serializable {

	public static final String FILE_CACHE_NEWS_READSET = "/data/data/com.drarenix.weather/readset.drarenix2";

	public int textTitleSize = 27 ;

	public int contentTextSize = 24 ;

	public int dateTextSize = 18 ;

	public int spaceSizeType = 1 ;

	public int screenBrightness = -1 ;

	public int isNightMode = - 1 ;

	public boolean isAutoBrigh = true ;

	public boolean isAutoBrighSystem ;

	public int screenBrightnessSystem = - 1 ;

	/**
	 * Returns whatever getStaticCache yields for FILE_CACHE_NEWS_READSET cast to this type, or
	 * null, so callers must supply defaults when nothing is cached.
	 */
	public static NewsReadSetBean getInatance() {

		NewsReadSetBean news = (NewsReadSetBean) getStaticCache(FILE_CACHE_NEWS_READSET) ;
		if (news != null) { return news ; }

		return null ;
	}

}
