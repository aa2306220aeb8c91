/*
 * Plain holder for one hot-topic item, built by parseHotData for each element HotBean reads from
 * its "list" array.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class HotData implements Serializable {
	private static final long serialVersionUID = -7755896590145812852L;
	public String id;
	public String title;
	public String atitle;
	public String btitle;
	public int acount;
	public int bcount;
	public String content;
	public String url;
	public String apiurl;
	public String hcid;
	public String channelimgurl;
	public String image;
	public String parameter;
	public String datetime;
	public String channelname;
	public String wapurl;
	public String special;
	public String fid;

	/**
	 * Every key is copied with a default: strings become "" and acount and bcount become 0 when
	 * absent or not numeric, while a numeric string such as "12" still gives 12. A partial object
	 * therefore yields an instance with no null fields.
	 */
	public static HotData parseHotData(JSONObject json) {
		HotData d = new HotData();
		d.id = json.optString("id");
		d.title = json.optString("title");
		d.atitle = json.optString("atitle");
		d.btitle = json.optString("btitle");
		d.acount = json.optInt("acount");
		d.bcount = json.optInt("bcount");
		d.content = json.optString("content");
		d.url = json.optString("url");
		d.apiurl = json.optString("apiurl");
		d.hcid = json.optString("hcid");
		d.channelimgurl = json.optString("channelimgurl");
		d.image = json.optString("image");
		d.parameter = json.optString("parameter");
		d.datetime = json.optString("datetime");
		d.channelname = json.optString("channelname");
		d.wapurl = json.optString("wapurl");
		d.special = json.optString("special");
		d.fid = json.optString("fid");
		return d;
	}
}
