/*
 * Stand-in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.openapi): a shared message's
 * title, description, thumbnail and content (a web page, a text or an image).
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
