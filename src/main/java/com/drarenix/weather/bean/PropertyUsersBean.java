/*
 * Raw-typed list container plus a fixed cache file path constant.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

public class PropertyUsersBean extends BaseBean {
	public static final String UESER_FILECACHE = "/data/data/com.drarenix.weather/propertyUsers.drarenix";	
	public ArrayList list = new ArrayList();
}
