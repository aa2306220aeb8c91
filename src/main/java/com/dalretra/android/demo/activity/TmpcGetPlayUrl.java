/*
 * Declares native entry points for fetching a play address and builds the request string for the
 * native start call. J_tmpcUrlStart joins fixed query parameters with device brand, OS release,
 * current local time and model. It puts the caller's id in front and passes the result to
 * tmpcUrlStart.
 */
package com.dalretra.android.demo.activity;

import java.text.SimpleDateFormat;

public class TmpcGetPlayUrl
{
	public native boolean tmpcUrlStart(String meidaid, String playLog);

	public native int tmpcUrlGetState();

	public native void tmpcUrlStop();

	public native void tmpcUrlExit();

	public native String tmpcGetUrl();

	public native void tmpcNotifyPlayinfo();

	/**
	 * The id is prefixed with no separator and a trailing '&' is appended. The parameters come in
	 * this order: OSName=android, then Brand, OSVersion, EventDate, opsystem and phonemodel.
	 */
	public boolean J_tmpcUrlStart(String URLID, String playLog)
	{
		String PostData = "appid=YOUR_APP_ID&channelid=0&drcode=123456789012345&version=1.0&UserType="
				+ "uid"
				+ "&SessionId="
				+ 0
				+ "&Server_ip=203.0.113.182&Server_port=8282&Server_dir=/qrc/getVideoByContent.action&cdr_server_ip=203.0.113.182&cdr_server_port=2080&cdr_server_dir=/spi/addcdr.do"
				+ "&OSName=" + "android" + getbrand() + getosversion()
				+ geteventdate() + getopsystem() + getphonemodel();

		return tmpcUrlStart(URLID + PostData + '&', playLog);
	}

	public String getbrand()
	{
		return "&" + "Brand=" + android.os.Build.BRAND;
	}

	public String geteventdate()
	{
		// The pattern uses the default time zone and yields 19 characters, including a space,
		// which is not URL-encoded.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return "&EventDate=" + sDateFormat.format(new java.util.Date());
	}

	public String getopsystem()
	{
		// The value holds a space, for example "android " followed by the release string.
		return "&opsystem=android " + android.os.Build.VERSION.RELEASE;
	}

	public String getosversion()
	{
		return "&OSVersion=" + android.os.Build.VERSION.RELEASE;
	}

	public String getphonemodel()
	{
		return "&phonemodel=" + android.os.Build.MODEL;
	}
}
