/*
 * Serializable pair of title and fileName strings, with no parsing logic.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

public class PeopleEditPhotoData implements Serializable {

	public String title ;
	public String fileName ;
	
}
