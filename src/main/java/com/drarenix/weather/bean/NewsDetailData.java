/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.drarenix.weather.bean;

public class NewsDetailData {

}
