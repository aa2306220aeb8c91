/*
 * Holds one query entry built by ViolateInfoListBean: each field is the value of one key=value
 * pair from a url tag, plus the text tag's content.
 */
package com.drarenix.weather.bean;

/**
 * 违法车辆上牌情况
 */
public class ViolateInfoBean extends BaseBean{
	public String hpzl;
	
	public String hphm1;
	
	public String hphm2;

	public String hphm3;
	
	public String clsbdh;
	
	/**流水号**/
	public String xh;
	
	public String selectPage;
	
	/**联机查询返回备注文本**/
	public String text;
	
	private static final long serialVersionUID = 2362819574616244476L;
}
