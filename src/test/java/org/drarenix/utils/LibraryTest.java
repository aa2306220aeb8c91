/*
 * Runs one public call of the org.drarenix.utils library per test under Robolectric. Each test
 * puts the call in a working state first: it attaches a context, captures System.out, registers a
 * contacts provider, starts a StubServer or builds an activity. It then checks the visible effect,
 * such as a database name, printed text, a started intent, a returned map or list, or a finishing
 * activity.
 */
package org.drarenix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.List;

import org.drarenix.utils.application.MyApplication;
import org.drarenix.utils.broadcast.BroadcastParam;
import org.drarenix.utils.broadcast.ReceiveNoteBroadcast;
import org.drarenix.utils.callphone.CallPhoneUtils;
import org.drarenix.utils.function.ContractUtils;
import org.drarenix.utils.io.MyFileUtils;
import org.drarenix.utils.json.JsonUtils;
import org.drarenix.utils.view.dialog.AlertDialogUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * The library's public calls (org.drarenix.utils), one each.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	/**
	 * The Robolectric application context, shared by the tests that need a Context but no
	 * activity.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void applicationOpensTheDatabaseItsPropertiesName() throws Exception {
		MyApplication application = new MyApplication();
		// MyApplication is created with new, so it has no base context. attachBaseContext is
		// protected on ContextWrapper, so it is invoked by reflection; without it, calls on the
		// application that need a Context would fail in onCreate.
		Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
		attach.setAccessible(true);
		attach.invoke(application, app);
		application.onCreate();
		assertEquals("drarenix.db", application.getMyDataBaseHelp().getDatabaseName());
		// Opening the writable database creates it, and its version is expected to be 1.
		assertEquals(1, application.getMyDataBaseHelp().getWritableDatabase().getVersion());
	}

	@Test
	public void smsReceiverReadsTheMessage() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The receiver reports the message on System.out, so output is redirected into a buffer.
		// The finally block restores the old stream even if onReceive throws.
		PrintStream old = System.out;
		System.setOut(new PrintStream(out));
		try {
			Bundle pdus = new Bundle();
			// One SMS PDU, given in hex and turned into bytes by hex, under the "pdus" key in an
			// Object array.
			pdus.putSerializable("pdus", new Object[] { hex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07") });
			new ReceiveNoteBroadcast().onReceive(app, new Intent(BroadcastParam.SMSRECEIVE.getParam()).putExtras(pdus));
		} finally {
			System.setOut(old);
		}
		// The printed output is expected to contain the message body after a run of dashes.
		assertTrue(out.toString().contains("------------How are you?"));
	}

	@Test
	public void callPhoneDialsTheNumber() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Expected to start ACTION_CALL with a tel: URI built from the number.
		CallPhoneUtils.callToPhone(activity, "10086");
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
	}

	@Test
	public void contactsAreReadWithTheirNumbers() {
		// Registers the Contacts provider below under the contacts authority, so ContractUtils'
		// queries reach it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// Both numbers of one person come back joined by a comma, keyed by the display name.
		assertEquals("13800000001,13800000002", ContractUtils.getContracts(app).get("王明"));
	}

	@Test
	public void fileUtilsReadTheLinesOfAUrl() throws Exception {
		StubServer server = StubServer.start();
		try {
			// The list is raw, so each line is read through toString.
			List lines = MyFileUtils.readLine(server.base() + "/GetXML/?t=GetOrg", "UTF-8");
			assertTrue(lines.get(0).toString().contains("市第一人民医院"));
		} finally {
			// Stopped in finally so a failed assertion does not leave the server running for later
			// tests.
			server.stop();
		}
	}

	@Test
	public void alertDialogsPositiveButtonClosesTheScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlertDialogUtils.alertDialogs(activity, "提示", "确定退出？", "确定", "取消");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs anything the click posted before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void jsonFillsTheBeansFields() {
		// getJsonToBean is given the object under the key "doctor" and a fresh Doctor, and is
		// expected to fill name from it.
		Doctor doctor = (Doctor) JsonUtils.getJsonToBean("{\"doctor\":{\"name\":\"王明\"}}", new Doctor(), "doctor");
		assertEquals("王明", doctor.name);
	}

	/**
	 * Public and static so it can be created and filled from outside this class.
	 */
	public static class Doctor {
		public String name;

		public void setName(String name) {
			this.name = name;
		}
	}

	/** Contacts: one person, 王明, with two numbers. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The contacts list query gets one person marked as having a phone number. Any other
			// URI, such as the phone number query, gets the same two data1 rows whatever its
			// selection.
			if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
				MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name", "has_phone_number" });
				c.addRow(new Object[] { 1, "王明", 1 });
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { "data1" });
			c.addRow(new Object[] { "13800000001" });
			c.addRow(new Object[] { "13800000002" });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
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

	/**
	 * Reads two hex digits per byte, so "F0" becomes (byte) 240, that is -16. A trailing odd
	 * character is ignored because the length is halved.
	 */
	private static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
