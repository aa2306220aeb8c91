/*
 * Runs the settings screen on the helpers it inherits from UserTestBase: loginAs, waitFor, type,
 * post and the stub user service. Clearing the cache needs the confirm dialog's OK. The test then
 * waits for the screen to finish and checks the server binding, the saved login and the result
 * code. The push checkbox drives the bind flag in AppConfig2. The feedback path goes from settings
 * to the suggestion list to the write screen, each built from the intent the one before it
 * started, and ends by querying the server for the new text.
 */
package com.drarenix.weather.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.PushMsgBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.user.UserTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.UserService;
import unnamed.AppConfig2;

/** The settings screen as HomeActivity opens it, and my feedback from it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends UserTestBase {

	@Test
	public void clearingTheCacheUnbindsPushLogsOutAndAsksHomeToRestart() throws Exception {
		loginAs("13800000001", "abc123");
		// A saved push bind gives the clear action a channel to unbind; afterwards the server's
		// binding for this mobile must read active 0.
		PushMsgBean push = new PushMsgBean();
		push.appid = "app1";
		push.channel_id = "ch1";
		push.user_id = "u1";
		push.save(PushMsgBean.PUSH_MSG_FILECACHE);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_clean_catch_view).performClick();
		// The clear runs only after the dialog's OK, and it finishes later, which is why the test
		// waits for isFinishing rather than checking at once.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

		waitFor(settings::isFinishing);
		assertEquals("0", UserService.BINDINGS.get("13800000001").get("active"));
		assertNull(UserBean.getLoginUser());
		// RESULT_OK is what tells the opening screen to restart.
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
	}

	@Test
	public void pushOffClearsTheBindFlag() throws Exception {
		// The flag is set first so that the checkbox opens checked; unchecking it must clear the
		// flag at once, with nothing to wait for.
		AppConfig2.setBindFlag(RuntimeEnvironment.getApplication(), true);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		CheckBox push = (CheckBox) settings.findViewById(R.id.setting_push_checkbox);
		assertTrue(push.isChecked());
		push.setChecked(false);
		assertFalse(AppConfig2.isBindFlagSet(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void myFeedbackListsTheRepliesAndANewOneIsSent() throws Exception {
		loginAs("13800000001", "abc123");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_suggestion_view).performClick();
		SuggestionListActivity list = Robolectric.buildActivity(SuggestionListActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.suggestion_list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 2);
		// Header views come first, so the header count plus 1 is the second data row, which is the
		// one with an answer.
		android.view.View answered = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
		assertEquals("感谢反馈，我们已优化天气接口。", ((TextView) answered.findViewById(R.id.suggest_list_answer_text)).getText().toString());

		list.rightView.performClick();
		// The write screen is started for a result, so its intent is taken from the
		// started-for-result queue of the list screen.
		Intent write = shadowOf(list).getNextStartedActivityForResult().intent;
		SuggestionActivity suggestion = Robolectric.buildActivity(SuggestionActivity.class, write).setup().get();
		type(suggestion, R.id.suggestion_edit, "希望增加夜间模式");
		suggestion.findViewById(R.id.suggestion_btn).performClick();
		waitFor(suggestion::isFinishing);
		// The query asks for this mobile's feedback with productid 164 and limit 20; finding the
		// new text in the answer shows that the server stored it.
		assertTrue(post("/feedback/query.json", "mobile=13800000001&productid=164&limit=20").contains("希望增加夜间模式"));
	}
}
