/*
 * Starts the app from its launcher entry after saving the first-open flags as already shown, and
 * after posting one daily entry straight to the server the way the daily editor does. It lets the
 * loading screen finish, then picks two channel rows in the sliding menu and waits for the tab
 * host to show the report list and then the daily list, each with the expected posts.
 */
package com.drarenix.weather.people;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.drarenix.weather.LoadingActivity;
import com.drarenix.weather.R;
import com.drarenix.weather.RealTabHost;
import com.drarenix.weather.UgcTestBase;
import com.drarenix.weather.bean.FirstOpenBean;
import com.drarenix.weather.daily.DailyListActivity;
import com.drarenix.weather.home.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.Host.class, RealTabHost.Spec.class, RealTabHost.Group.class, RealTabHost.Tabs.class })
public class ListTabsTest extends UgcTestBase {

	/** P1 and D1: picking the reports channel, then the daily one, shows each tab's posts, each under its author's name. */
	@Test
	public void theReportAndDailyChannelsListTheirPosts() throws Exception {
		// Saved before the app starts, so the start-up reads both flags as already shown.
		FirstOpenBean seen = new FirstOpenBean();
		seen.isOpenfirst = false;
		seen.isNewfirst = false;
		seen.save(DATA + "opensetting.drarenix2");
		// a daily post just sent by 老厦门's account, as DailyEditActivity sends it
		HttpURLConnection post = (HttpURLConnection) new URL(server.base() + "/wxxm/broke_submit.json").openConnection();
		// A form POST; the request is only sent when the input stream is read, which also waits
		// for the reply.
		post.setDoOutput(true);
		post.getOutputStream().write("cid=330&mobile=13800000003&title=Harbour&content=Boats".getBytes(StandardCharsets.UTF_8));
		post.getInputStream().close();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(RuntimeEnvironment.getApplication(), SlidingMenuActivity.class);
		SlidingMenuActivity frame = Robolectric.buildActivity(SlidingMenuActivity.class, main).setup().get();
		// The frame recorded a start of the loading screen on launch; building it from that intent
		// lets the start-up complete.
		Activity splash = Robolectric.buildActivity(LoadingActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		// Channel positions 2 and 3 are clicked below, so the wait also needs more than three
		// channel rows.
		await(() -> splash.isFinishing() && frame.mainActivity != null && frame.channelAdapter.getCount() > 3);

		ListView channels = (ListView) frame.findViewById(R.id.sliding_list);
		// Position 3 opens the reports list and position 2 the daily list, as the waits after each
		// click check.
		channels.performItemClick(channels.getChildAt(3), 3, 0);
		await(() -> frame.mainActivity.getCurrentActivity() instanceof PeopleListActivity
				&& texts(frame.mainActivity.getCurrentActivity().getWindow().getDecorView()).contains("Street lights out"));
		assertTrue(texts(frame.mainActivity.getCurrentActivity().getWindow().getDecorView()).contains("Pothole on Hubin Road"));

		channels.performItemClick(channels.getChildAt(2), 2, 0);
		await(() -> frame.mainActivity.getCurrentActivity() instanceof DailyListActivity
				&& texts(frame.mainActivity.getCurrentActivity().getWindow().getDecorView()).contains("A cat on the stairs"));
		assertTrue(texts(frame.mainActivity.getCurrentActivity().getWindow().getDecorView()).contains("老厦门\n"));
	}
}
