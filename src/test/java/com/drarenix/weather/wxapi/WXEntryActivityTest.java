/*
 * Each test hands WXEntryActivity a SendMessageToWX.Resp packed into its intent extras. It then
 * reads the next intent the activity started, if any, and whether the activity is finishing. The
 * transaction text and error code decide between the two outcomes.
 */
package com.drarenix.weather.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.drarenix.weather.news.NewsDetailActivity3;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat starts the entry activity with its response: a shared article opens, anything else just closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/**
	 * toBundle writes the response into the extras the activity reads. setup() runs it through
	 * create, start and resume, so its handling happens before the assertions.
	 */
	private WXEntryActivity respond(int errCode, String transaction) {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		resp.transaction = transaction;
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		return Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup().get();
	}

	@Test
	public void aSharedArticleOpensAfterSuccess() {
		// With ERR_OK and this transaction text, the test expects NewsDetailActivity3 to be
		// started with the id extra "4101".
		WXEntryActivity activity = respond(BaseResp.ErrCode.ERR_OK, "news4101newsid");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity3.class.getName(), next.getComponent().getClassName());
		assertEquals("4101", next.getStringExtra("id"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherResponsesOnlyFinish() {
		// A user cancel with a non-news transaction is expected to start nothing and only finish.
		WXEntryActivity activity = respond(BaseResp.ErrCode.ERR_USER_CANCEL, "webpage1700000000");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}
}
