/*
 * Builds the share screen with a title, content and URL, clicks one of its two share views, and
 * reads the request left in WXAPIFactory.lastReq. The friend view must send to the session scene
 * and the circle view to the timeline. In both cases the page's fields become the card's title,
 * description and web page URL.
 */
package com.drarenix.weather.share;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.drarenix.weather.R;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share screen sends the page it is given to WeChat as a web page card, to a friend or the timeline. */
@RunWith(RobolectricTestRunner.class)
public class ShareAvtivityTest {

	private SendMessageToWX.Req share(int view) {
		Intent intent = new Intent().putExtra("title", "鼓浪屿船票实名制").putExtra("content", "即日起实行实名制")
				.putExtra("url", "http://wap.example/wxxm/4101.html");
		ShareAvtivity activity = Robolectric.buildActivity(ShareAvtivity.class, intent).setup().get();
		activity.findViewById(view).performClick();
		// lastReq holds only the latest request, so each call reads it right after its own click.
		return (SendMessageToWX.Req) WXAPIFactory.lastReq;
	}

	@Test
	public void sendsTheCardToAFriendOrTheTimeline() {
		SendMessageToWX.Req req = share(R.id.share_wx_friend_view);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("鼓浪屿船票实名制", req.message.title);
		assertEquals("即日起实行实名制", req.message.description);
		assertEquals("http://wap.example/wxxm/4101.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, share(R.id.share_wx_friend_circle_view).scene);
	}
}
