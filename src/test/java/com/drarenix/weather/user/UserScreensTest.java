/*
 * Exercises the comment, message, user-space and recommend screens against the server.
 * MyCommentActivity2 is opened as a reply push opens it, and its replies are paged and applauded.
 * MySmsActivity is reached from my space, UserSpaceActivity2 is seen by the second user looking at
 * the first, and the recommend flow runs from LoginPrizeActivity through SmsPushActivity to
 * SmsPushDetailActivity. Contacts is the phone book SmsPushActivity queries. texts and inRows read
 * the rows a list currently shows, so many checks are made on the rendered views rather than on
 * adapters.
 */
package com.drarenix.weather.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.market.LoginPrizeActivity;
import com.drarenix.weather.setting.SmsPushActivity;
import com.drarenix.weather.setting.SmsPushDetailActivity;
import com.drarenix.weather.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.UserService;

/** My comments as a push opens them, another user's space, and recommending the app by SMS. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest extends UserTestBase {

	@Test
	public void aReplyPushOpensMyCommentOnThatComment() throws Exception {
		loginAs("13800000001", "abc123");
		// as MyPushMessageReceiver starts it for a reply to comment 1
		Intent push = new Intent().putExtra("relatedinfo", 1).putExtra("relatedtype", 1).putExtra("isFromWiget", true);
		MyCommentActivity2 activity = Robolectric.buildActivity(MyCommentActivity2.class, push).setup().get();
		// The adapter is only set when the comments have loaded, so it is waited for before
		// counting.
		waitFor(() -> activity.commentAdapter != null);
		// The list holds exactly one comment, the first user's own, with its text and author name.
		assertEquals(1, activity.commentAdapter.getCount());
		assertEquals("第一条评论，写得好", activity.commentAdapter.getComment(0).content);
		assertEquals("鹭岛小明", activity.commentAdapter.getComment(0).username);
	}

	@Test
	public void myCommentsLoadMoreRepliesAndApplaudOneThatThenListsItsApplause() throws Exception {
		// The second user posts three replies to comment 1 before the screen opens, so the first
		// load already sees them.
		for (int i = 1; i <= 3; i++) {
			post("/wxxm/comment_submit.json", "cid=233&fid=101&parentid=1&type=1&mobile=13800000002&content=reply" + i);
		}
		loginAs("13800000001", "abc123");
		Intent push = new Intent().putExtra("relatedinfo", 1).putExtra("relatedtype", 1).putExtra("isFromWiget", true);
		MyCommentActivity2 activity = Robolectric.buildActivity(MyCommentActivity2.class, push).setup().get();
		// Waits for a second row, the one whose reply list is read below.
		waitFor(() -> activity.commentList.getChildCount() > 1);
		XListView replies = (XListView) activity.commentList.getChildAt(1).findViewById(R.id.comment_group_hotlist);
		// The first page ends before reply3, which only comes with the next page.
		assertEquals("回复第一条 reply1 reply2", texts(replies, R.id.comment_child_list_content_text));
		// The footer is the list's last child, so its index is getChildCount() - 1.
		replies.getChildAt(replies.getChildCount() - 1).performClick(); // the list's footer: load more
		waitFor(() -> texts(replies, R.id.comment_child_list_content_text).endsWith("reply3"));
		// Exact equality also proves the next page added reply3 without repeating earlier replies.
		assertEquals("回复第一条 reply1 reply2 reply3", texts(replies, R.id.comment_child_list_content_text)); // each reply once

		// Clicking a reply's content opens a popup window whose applaud entry sends the applause.
		replies.getChildAt(1).findViewById(R.id.comment_child_hotlist_content_view).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.comment_pop_applaud_view).performClick();
		waitFor(() -> activity.praiseDialog != null && activity.praiseDialog.isShowing());
		// The applauded reply's counter reads "1赞同" once the praise dialog shows.
		assertEquals("1赞同", ((TextView) replies.getChildAt(1).findViewById(R.id.comment_child_list_applaud_text)).getText().toString());
		// Tapping the counter opens the dialog that lists who applauded; listHolder is set when it
		// is filled.
		replies.getChildAt(1).findViewById(R.id.comment_child_list_applaud_view).performClick();
		waitFor(() -> activity.listHolder != null);
		assertEquals("1人赞同", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.traffic_query_dialog_title_text)).getText().toString());
		assertEquals("鹭岛小明", texts(activity.applaudList, R.id.user_applaud_list_name_text));
	}

	/** The texts of the views with this id in the rows shown by list, space-separated. */
	private static String texts(ListView list, int id) {
		StringBuilder out = new StringBuilder();
		// Rows without a view of this id, such as headers and footers, add nothing; the result is
		// "" when no row has one.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			if (v != null) {
				// A space goes only between texts, never before the first.
				out.append(out.length() > 0 ? " " : "").append(((TextView) v).getText());
			}
		}
		return out.toString();
	}

	@Test
	public void myMessagesFromMySpaceAreGroupedByDayAndOpenTheirArticle() throws Exception {
		loginAs("13800000001", "abc123");
		// The msgCount extra of 2 is shown on the space; the message list itself comes from the
		// server.
		MySpaceActivity space = Robolectric.buildActivity(MySpaceActivity.class, new Intent().putExtra("msgCount", 2)).setup().get();
		space.findViewById(R.id.my_space_msg_view).performClick();
		// The message screen is built from the intent my space started, as the system would start
		// it.
		MySmsActivity messages = Robolectric.buildActivity(MySmsActivity.class, shadowOf(space).getNextStartedActivity()).setup().get();
		ExpandableListView list = (ExpandableListView) messages.findViewById(R.id.my_sms_expandableList);
		waitFor(() -> list.getExpandableListAdapter() != null);
		// The messages fall into two day groups.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertTrue(list.getAdapter().isEnabled(1));
		list.performItemClick(null, 1, 0);
		Intent article = shadowOf(messages).getNextStartedActivity();
		assertEquals("com.drarenix.weather.news.NewsDetailActivity3", article.getComponent().getClassName());
		// The message at flat position 1 opens NewsDetailActivity3 with the article id "102" as a
		// string extra.
		assertEquals("102", article.getStringExtra("id"));
	}

	@Test
	public void praisingAnotherUserCountsOncePerDay() throws Exception {
		UserSpaceActivity2 space = firstUsersSpaceSeenBySecond();
		// The first user starts with 2 praises; one click makes 3, both on screen and on the
		// server.
		waitFor(() -> "2".equals(space.praiseCountText.getText().toString()));
		space.findViewById(R.id.user_space_praise_view).performClick();
		waitFor(() -> "3".equals(space.praiseCountText.getText().toString()));
		assertTrue(post("/wxxm/userbaseinfo.json", "mobile=13800000001").contains("\"lauds\":3"));
		// A second praise on the same day is refused by toast and leaves the count at 3.
		space.findViewById(R.id.user_space_praise_view).performClick();
		waitForToast("今天已经赞过了");
		assertEquals("3", space.praiseCountText.getText().toString());
	}

	/** A later load with more photos shows them in the slots that an earlier, shorter one hid. */
	@Test
	public void moreLoadedPhotosShowInTheSlotsAShorterLoadHid() throws Exception {
		UserSpaceActivity2 space = firstUsersSpaceSeenBySecond();
		waitFor(() -> space.photoList != null);
		// The server gives two photos, so the third slot, user_space_image_2, is hidden.
		assertEquals(2, space.photoList.list.size());
		assertEquals(View.GONE, space.findViewById(R.id.user_space_image_2).getVisibility());
		// Copying the first two photos makes four, so a second showPhotoGrid must show slots 2 and
		// 3 again.
		space.photoList.list.add(space.photoList.list.get(0));
		space.photoList.list.add(space.photoList.list.get(1));
		space.showPhotoGrid(space.photoList);
		assertEquals(View.VISIBLE, space.findViewById(R.id.user_space_image_2).getVisibility());
		assertEquals(View.VISIBLE, space.findViewById(R.id.user_space_image_3).getVisibility());
	}

	/** As a comment's author avatar opens it. */
	private UserSpaceActivity2 firstUsersSpaceSeenBySecond() throws Exception {
		// The second user is logged in while the intent names the first, so the space shown
		// belongs to someone else.
		loginAs("13800000002", "xyz789");
		Intent fromComment = new Intent().putExtra("mobile", "13800000001").putExtra("userName", "鹭岛小明")
				.putExtra("userAvatar", UserService.icon("13800000001"));
		return Robolectric.buildActivity(UserSpaceActivity2.class, fromComment).setup().get();
	}

	@Test
	public void aReplyInAUsersSpaceShowsUnderTheComment() throws Exception {
		UserSpaceActivity2 space = firstUsersSpaceSeenBySecond();
		// inRows scrolls past the headers each time it finds nothing, so repeating it inside
		// waitFor brings the comment rows into view.
		waitFor(() -> inRows(space.commentList, R.id.comment_group_list_comment_content_view) != null);
		inRows(space.commentList, R.id.comment_group_list_comment_content_view).performClick();
		// The reply entry of the comment's popup opens the reply dialog, whose input and send
		// button the activity exposes.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.comment_pop_reply_view).performClick();
		space.commentInput.setText("说得对");
		space.sendButton.performClick();
		waitForToast("评论成功");
		// The comment's reply list must show the existing reply followed by the new one.
		waitFor(() -> {
			View replies = inRows(space.commentList, R.id.comment_group_hotlist);
			return replies != null && texts((ListView) replies, R.id.comment_child_list_content_text).equals("回复第一条 说得对");
		});
		assertFalse(space.replyDialog.isShowing());
	}

	/** The first view with this id in the rows that list shows; else null, and the rows under the headers are scrolled to. */
	private static View inRows(ListView list, int id) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Returns the first match in visible order, so it finds nothing for rows that are off
			// screen.
			View v = list.getChildAt(i).findViewById(id);
			if (v != null) {
				return v;
			}
		}
		// Selecting the first position after the headers scrolls the rows below them into view for
		// the next call.
		list.setSelection(list.getHeaderViewsCount());
		return null;
	}

	/** The phone's contacts: the Phone rows whose name holds the query's LIKE word. */
	public static class Contacts extends ContentProvider {
		/**
		 * Each row is a display name and a number, with numbers in two different formats.
		 */
		static final String[][] ROWS = { { "王小红", "138-0000-0002" }, { "李明", "+86 139 1234 5678" } };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns follow the caller's projection, and addRow puts its four values in that
			// order, so the projection must name exactly four columns or MatrixCursor throws.
			MatrixCursor c = new MatrixCursor(projection);
			for (int i = 0; i < ROWS.length; i++) {
				// Only the first selection argument is used, with its % wildcards removed, so an
				// empty word matches every row.
				if (ROWS[i][0].contains(args[0].replace("%", ""))) {
					// Rows get ids 1 and 2 from their position.
					c.addRow(new Object[] { ROWS[i][0], ROWS[i][1], 0, i + 1 });
				}
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as ready to be queried.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// The screens only read contacts, so the other operations return null or 0.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void smsRecommendFromSettingsChecksEachContactAndTextsTheChosenOnes() throws Exception {
		// Registering under ContactsContract.AUTHORITY sends the app's contact queries to
		// Contacts.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		loginAs("13800000001", "abc123");
		// as SettingActivity opens it
		LoginPrizeActivity prize = Robolectric.buildActivity(LoginPrizeActivity.class,
				new Intent().putExtra("id", "4").putExtra("title", "短信推荐")).setup().get();
		// The button only works once the prize info for id "4" has loaded.
		waitFor(() -> prize.info != null);
		prize.findViewById(R.id.login_prize_btn).performClick();
		SmsPushActivity sms = Robolectric.buildActivity(SmsPushActivity.class, shadowOf(prize).getNextStartedActivity()).setup().get();
		// Runs the main looper one second ahead so work posted with a delay runs before the rows
		// are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView list = (ListView) sms.findViewById(R.id.sms_push_list);
		// The list's first child has no name text, so the two names sit in children 1 and 2.
		waitFor(() -> texts(list, R.id.traffic_query_dialog_list_text).equals("王小红 李明"));

		// The first contact's number 138-0000-0002 is already the second user's, so picking it is
		// refused by toast.
		list.getChildAt(1).findViewById(R.id.traffic_query_dialog_list_content_view).performClick();
		waitForToast("13800000002已经是客户端用户");
		// Tapping the refused contact again, then the second one, leaves only 李明 checked.
		list.getChildAt(1).findViewById(R.id.traffic_query_dialog_list_content_view).performClick();
		list.getChildAt(2).findViewById(R.id.traffic_query_dialog_list_content_view).performClick();
		waitFor(() -> ((CheckBox) list.getChildAt(2).findViewById(R.id.traffic_query_dialog_list_checkbox)).isChecked());
		sms.findViewById(R.id.right_view).performClick();
		Intent text = shadowOf(sms).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, text.getAction());
		// The SMS goes only to the checked contact, to the number as the phone book stores it,
		// with the app's own body text.
		assertEquals("smsto:+86 139 1234 5678", text.getDataString());
		assertEquals("无线厦门：新闻、天气、城市服务一手掌握，快来下载吧。", text.getStringExtra("sms_body"));
	}

	@Test
	public void aRecommendationIsRecordedAndTextedToEachNumber() throws Exception {
		loginAs("13800000001", "abc123");
		// A ready SIM lets the send go ahead past the SIM check.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_READY);
		Intent intent = new Intent().putStringArrayListExtra("number", new ArrayList<>(Arrays.asList("139 1234 5678")));
		SmsPushDetailActivity activity = Robolectric.buildActivity(SmsPushDetailActivity.class, intent).setup().get();
		type(activity, R.id.suggestion_edit, "推荐你用无线厦门");
		activity.findViewById(R.id.suggestion_btn).performClick();
		// Confirming the dialog records the recommendation at the server and sends the SMS.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

		waitFor(activity::isFinishing);
		// The server keeps the number with its spaces removed, as the second field of the first
		// record.
		assertEquals("13912345678", UserService.RECOMMENDS.get(0)[1]);
		// The SMS carries the text typed into the screen.
		assertEquals("推荐你用无线厦门", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}
}
