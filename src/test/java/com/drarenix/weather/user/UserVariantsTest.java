/*
 * Runs UserSpaceActivity and MyCommentActivity with the intents that their "2" counterparts
 * receive, and tests SmsPushDetailActivity's refusals. The first test praises the first user as
 * the second, then logs in as the first and compares that user's own comment list with what the
 * other view showed. The second test shows that a recommendation is refused without a SIM, and
 * refused again with a ready SIM when the number already belongs to a user, with nothing recorded.
 */
package com.drarenix.weather.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.setting.SmsPushDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.UserService;

/** The variants that nothing starts, started by the intents their "2" counterparts get. */
@RunWith(RobolectricTestRunner.class)
public class UserVariantsTest extends UserTestBase {

	@Test
	public void myCommentsAndAUsersSpaceShowTheServersData() throws Exception {
		loginAs("13800000002", "xyz789");
		Intent fromComment = new Intent().putExtra("mobile", "13800000001").putExtra("userName", "鹭岛小明")
				.putExtra("userAvatar", UserService.icon("13800000001"));
		UserSpaceActivity space = Robolectric.buildActivity(UserSpaceActivity.class, fromComment).setup().get();
		assertEquals("鹭岛小明", ((TextView) space.findViewById(R.id.my_space_name_text)).getText().toString());
		// The praise count and the comments load separately, so the wait needs both.
		waitFor(() -> "2".equals(space.praiseText.getText().toString()) && space.commentAdapter != null);
		assertEquals("第一条评论，写得好", space.commentAdapter.getComment(0).content);
		// The click raises the praise to 3, and the server's lauds must agree.
		space.findViewById(R.id.user_space_praise_view).performClick();
		waitFor(() -> "3".equals(space.praiseText.getText().toString()));
		assertTrue(post("/wxxm/userbaseinfo.json", "mobile=13800000001").contains("\"lauds\":3"));

		// Logging in again overwrites the saved session, so the next screen opens as the first
		// user.
		loginAs("13800000001", "abc123");
		MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class, new Intent()).setup().get();
		waitFor(() -> mine.adapter != null);
		// The first user's own list must match the comments the other user's view of that space
		// showed.
		assertEquals(space.commentAdapter.getCount(), mine.adapter.getCount());
		assertEquals(space.commentAdapter.getComment(0).content, mine.adapter.getComment(0).content);
	}

	@Test
	public void aRecommendationNeedsASimAndANumberNotYetAUser() throws Exception {
		loginAs("13800000001", "abc123");
		// The number is given with its country code and dashes, but the toast names it as
		// 13800000002.
		Intent intent = new Intent().putStringArrayListExtra("number", new ArrayList<>(Arrays.asList("+86 138-0000-0002")));
		SmsPushDetailActivity activity = Robolectric.buildActivity(SmsPushDetailActivity.class, intent).setup().get();
		type(activity, R.id.suggestion_edit, "推荐你用无线厦门");
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM the send stops at the SIM check, before any dialog.
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		activity.findViewById(R.id.suggestion_btn).performClick();
		waitForToast("请确认sim卡是否插入或者sim卡暂时不可用！");
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		activity.findViewById(R.id.suggestion_btn).performClick();
		// With a ready SIM the confirm dialog appears, and the server then refuses a number that
		// is already a user's.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		waitForToast("13800000002已经是客户端用户");
		assertFalse(activity.isFinishing());
		// The activity stays open and the server has recorded no recommendation.
		assertTrue(UserService.RECOMMENDS.isEmpty());
	}
}
