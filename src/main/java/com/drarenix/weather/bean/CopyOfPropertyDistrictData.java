/*
 * Declares an empty class with no fields or methods.
 */
package com.drarenix.weather.bean;

public class CopyOfPropertyDistrictData {

}
