/*
 * Plain holder for user, channel and app ids, plus a cache file path.
 */
package com.drarenix.weather.bean;

public class PushMsgBean extends BaseBean{

	public String user_id;
	public String channel_id;
	public String appid;
	public static final String PUSH_MSG_FILECACHE = "/data/data/com.drarenix.weather/pushmsg.sunccowxxm";
	
}
