/*
 * Holds a single user name and a fixed cache file path.
 */
package com.drarenix.weather.bean;

public class PropertyUsersData extends BaseBean {
	public static final String UESER_SELECT_FILECACHE = "/data/data/com.drarenix.weather/propertySelectUsers.drarenix";
	public String userName;
}
