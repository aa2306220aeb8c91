package com.drarenix.weather.bean;

//手机应用查询返回结果
public class SearchAppBean extends BaseBean{
	
}
