package com.drarenix.weather.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.drarenix.weather.R;
import com.drarenix.weather.UgcTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DailyDetailTest extends UgcTestBase {

	/** D3: a daily post opened with the extras of the daily list's row shows its text and photo; a comment reaches the replacement. */
	@Test
	public void showsThePostAndSendsAComment() throws Exception {
		login("13800000009");
		Intent open = new Intent().putExtra("id", "9003").putExtra("hcid", "330").putExtra("username", "Chen")
				.putExtra("mobile", "13800000002").putExtra("avatarUrl", "/img/avatar_chen.png");
		DailyDetailActivity detail = Robolectric.buildActivity(DailyDetailActivity.class, open).setup().get();
		ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.new_detail_content_text));
		await(() -> web.getLastLoadDataWithBaseURL() != null);
		assertTrue(web.getLastLoadDataWithBaseURL().data.contains("/img/daily_harbour.png"));
		assertTrue(texts(detail.getWindow().getDecorView()).contains("Morning at the harbour"));

		detail.findViewById(R.id.news_send_comment_btn_loca).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.news_send_comment_edit)).setText("Lovely light");
		clickInDialog(R.id.news_send_comment_btn);
		await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		StubServer.Request sent = last("/wxxm/comment_submit.json");
		assertEquals("9003", sent.param("fid"));
		assertEquals("330", sent.param("cid"));
		assertEquals("Lovely light", sent.param("content"));
	}
}
