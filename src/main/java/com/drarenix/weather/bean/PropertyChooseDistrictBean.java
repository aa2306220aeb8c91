/*
 * Fixed district choices held as two parallel arrays: names[i] is the label for codes[i].
 */
package com.drarenix.weather.bean;

//选择区县
public class PropertyChooseDistrictBean extends BaseBean {
	public static final String[] names = new String[]{
        "思明区", "海沧区", "湖里区", "集美区", "同安区", "翔安区"	
	};
	public static final String[] codes = new String[]{
        "350203", "350205", "350206", "350211", "350212", "350213"	
	};
	
}
