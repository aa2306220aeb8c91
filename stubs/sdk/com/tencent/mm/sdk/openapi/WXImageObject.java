/*
 * Stand-in for the WeChat SDK's WXImageObject (com.tencent.mm.sdk.openapi): a shared image file.
 */
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public String imagePath;
}
