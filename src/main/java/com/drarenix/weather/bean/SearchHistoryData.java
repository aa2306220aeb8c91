/*
 * Serializable holder for one stored search keyword string.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

public class SearchHistoryData implements Serializable{
	public String keyword;//搜索关键字
}
