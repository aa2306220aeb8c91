/*
 * Drives LoginActivity against the server that UserTestBase starts. It covers a password login
 * started from home, the refusals for empty fields, a wrong password and an unreachable server,
 * and a one-key login that finishes when the gateway's SMS reply arrives. Each test clicks real
 * views, then uses waitFor or waitForToast to run the main looper while the request runs on its
 * own thread. deliverPdu builds the raw bytes that the SMS_RECEIVED broadcast carries, so the
 * activity's receiver parses them as it would on a phone.
 */
package com.drarenix.weather.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.PushMsgBean;
import com.drarenix.weather.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import stubserver.UserService;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends UserTestBase {

	/** As HomeActivity starts it for a logged-out avatar tap. */
	private LoginActivity startFromHome() {
		// setup() takes the activity through create, start and resume, so its views exist and can
		// be clicked at once.
		return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("isFromHome", 1)).setup().get();
	}

	@Test
	public void passwordLoginFromHomeSavesTheUserBindsPushAndOpensMySpace() throws Exception {
		// The push registration is saved to its cache file before the activity starts; the
		// BINDINGS checks below expect channel_id "ch1" from here after the login.
		PushMsgBean push = new PushMsgBean();
		push.appid = "app1";
		push.channel_id = "ch1";
		push.user_id = "u1";
		push.save(PushMsgBean.PUSH_MSG_FILECACHE);
		LoginActivity activity = startFromHome();
		// The name field takes a display name rather than a mobile number; the server resolves it,
		// which is why the saved user's mobile is 13800000001.
		type(activity, R.id.login_moblie_edit, "鹭岛小明");
		type(activity, R.id.login_pwd_edit, "abc123");
		activity.findViewById(R.id.login_btn).performClick();

		// The login request runs off the main thread, so finishing can only be seen after the
		// looper has run.
		waitFor(activity::isFinishing);
		assertEquals("13800000001", UserBean.getLoginUser().mobile);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(MySpaceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The push binding reaches the server on its own after the activity finishes, so it needs
		// a second wait.
		waitFor(() -> UserService.BINDINGS.containsKey("13800000001"));
		assertEquals("1", UserService.BINDINGS.get("13800000001").get("active"));
		assertEquals("ch1", UserService.BINDINGS.get("13800000001").get("channel_id"));
		// Removes the cache so later tests start without a push registration.
		new File(PushMsgBean.PUSH_MSG_FILECACHE).delete();
	}

	@Test
	public void loginRefusesEmptyFieldsAWrongPasswordAndAFailedNetwork() throws Exception {
		// Each click fills one more field, so the toasts check the refusals in order: no name, no
		// password, wrong password, then no server.
		LoginActivity activity = startFromHome();
		activity.findViewById(R.id.login_btn).performClick();
		waitForToast("请输入用户名");
		type(activity, R.id.login_moblie_edit, "13800000001");
		activity.findViewById(R.id.login_btn).performClick();
		waitForToast("请输入密码");
		type(activity, R.id.login_pwd_edit, "wrong1");
		activity.findViewById(R.id.login_btn).performClick();
		waitForToast("用户名或密码错误");
		// With the server stopped the same request fails, and the activity must show net_exc and
		// stay open with no user saved.
		server.stop();
		activity.findViewById(R.id.login_btn).performClick();
		waitForToast(activity.getString(R.string.net_exc));
		assertFalse(activity.isFinishing());
		assertNull(UserBean.getLoginUser());
	}

	@Test
	public void oneKeyLoginSendsTheCodeBySmsAndLogsInWithTheGatewaysReply() throws Exception {
		// Granting both permissions up front lets the one-key flow go on without asking for them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("request", true)).setup().get();
		activity.findViewById(R.id.login_akey_btn).performClick();
		// The dialog is created by the click, so the wait checks for null before isShowing.
		waitFor(() -> activity.yesOrNoDialog != null && activity.yesOrNoDialog.isShowing());
		activity.yesOrNoDialog.findViewById(R.id.ok_btn).performClick();

		// The confirm sends the SMS to the gateway number, and the reply below comes back from
		// that same number.
		ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("106500001", sms.getDestinationAddress());
		// Takes the waiting dialog before the reply arrives, so the last check can see that the
		// login dismissed it.
		Dialog waiting = ShadowDialog.getLatestDialog();
		String reply = UserService.receiveSms("13800000009", sms.getText());
		// The pdus and format extras are what the receiver reads; "3gpp" selects the parser that
		// matches deliverPdu's layout.
		activity.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] { deliverPdu("106500001", reply) }).putExtra("format", "3gpp"));

		waitFor(activity::isFinishing);
		assertEquals("13800000009", UserBean.getLoginUser().mobile);
		assertFalse(waiting.isShowing());
	}

	/** An SMS-DELIVER PDU in UCS-2, as the phone hands it to SMS receivers. */
	private static byte[] deliverPdu(String from, String text) {
		// Fields follow the SMS-DELIVER order: service-centre address, first octet, sender,
		// protocol id, coding, timestamp, body length, body.
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// A zero service-centre length means no centre address follows.
		pdu.write(0);
		pdu.write(4);
		// The address length counts digits, not bytes: 9 for "106500001".
		pdu.write(from.length());
		pdu.write(0x81);
		// Odd digit counts are padded with F so every byte holds two digits.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			// Digits go in swapped pairs (semi-octets): "106500001F" becomes 0x01, 0x56, 0x00,
			// 0x00, 0xF1.
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0);
		// Coding 8 declares UCS-2, matching the UTF-16BE body below.
		pdu.write(8);
		// Fills the fixed seven-byte timestamp field that comes before the body length.
		pdu.writeBytes(new byte[] { 0x62, 0x21, 0x61, 0x01, 0x02, 0x03, 0x00 });
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		// For UCS-2 the length counts bytes, so a 4-character reply gives 8; it is written as one
		// byte.
		pdu.write(body.length);
		pdu.writeBytes(body);
		return pdu.toByteArray();
	}
}
