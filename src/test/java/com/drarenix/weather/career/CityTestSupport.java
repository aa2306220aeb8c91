package com.drarenix.weather.career;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarenix.weather.TestBaseApp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import com.unionpay.uppay.PayActivity;

import stubserver.StubServer;

/** What the city screens' tests share: the replacement, the app's caches, waiting for replies. */
public abstract class CityTestSupport {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = TestBaseApp.startServer();
		// The server starts first, then the caches under the app's data directory are removed. A
		// missing file only makes delete return false.
		for (String f : new String[] { "waterbillrecord.drarenix2", "electricitybillrecord.drarenix2", "tvbillrecord.drarenix2",
				"carbillrecord.drarenix2", "trafficrecord.drarenix2", "trafficInfo.drarenix2", "padking.drarenix2", "pm25.drarenix2",
				"wxxmweather.drarenix2", "propertyUsers.drarenix", "propertySelectUsers.drarenix" }) {
			new File("/data/data/com.drarenix.weather/" + f).delete();
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Delivers the main thread's messages until the condition holds (at most 10 s). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		do {
			// idle runs only the messages queued on the main looper so far, and the sleep gives
			// background replies time to post theirs. The condition is checked at least once, even
			// past the deadline.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("timed out");
	}

	/** Waits for the activity to start another, and returns that intent. */
	protected static Intent waitForStart(Activity activity) throws Exception {
		ShadowActivity shadow = shadowOf(activity);
		Intent[] next = new Intent[1];
		// The lambda keeps the intent it takes, because getNextStartedActivity removes it and a
		// second call would not return it.
		waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
		return next[0];
	}

	protected static String waitForToast() throws Exception {
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		v.performClick();
	}

	/** Runs the UnionPay stand-in that the activity started and hands its answer back. */
	protected static void unionPay(Activity owner) {
		Intent pay = shadowOf(owner).getNextStartedActivity();
		Activity payActivity = Robolectric.buildActivity(PayActivity.class, pay).create().get();
		// Only create runs on PayActivity; its result code and intent are delivered as the owner's
		// activity result.
		shadowOf(owner).receiveResult(pay, shadowOf(payActivity).getResultCode(), shadowOf(payActivity).getResultIntent());
	}

	/** Presses the OK of the payment result dialog. */
	protected static void answerOk(android.app.AlertDialog dialog) {
		// The OK of the result dialog is its negative button, and idle runs whatever the click
		// posts.
		dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
