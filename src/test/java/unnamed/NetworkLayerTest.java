/*
 * Runs the request threads and HttpAjaxUtils against a StubServer started through TestBaseApp.
 * echo.json answers with the method, the query or form, and any upload path; broken.json and
 * garbled.json answer with a 500 status and a non-JSON page. Results arrive as Messages on a
 * main-looper Handler and are collected in received. await idles the looper until a message with
 * the wanted what appears, and the server log is read to check headers, paths and uploaded bytes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.TestBaseApp;
import com.drarenix.weather.bean.BaseBean;

import org.drarenix.utils.net.HttpAjaxUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.CoreService;
import stubserver.StubServer;

/** The network layer as the screens use it, against the servers' replacement. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

	/** One of the code's own addresses: only the setting brings its requests here. */
	private static final String API = "http://203.0.113.10:8030/wxxm/";

	private StubServer server;
	private Context context;
	/**
	 * Filled only on the main looper, which await idles from the test thread, so the list is read
	 * and written on one thread.
	 */
	private final List<Message> received = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The looper recycles a message once handleMessage returns, so a copy is kept instead
			// of the original.
			received.add(Message.obtain(msg));
		}
	};

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		server = TestBaseApp.startServer();
		// answers with what it was sent: method, query or form fields, and the path of an uploaded file
		server.route("/wxxm/echo.json", req -> StubServer.Reply.json(new org.json.JSONObject().put("code", 1001)
				.put("result", req.method + " " + (req.files.isEmpty() ? "" : CoreService.saveUpload(req.files.get("file"), "jpg") + " ")
						+ (req.method.equals("GET") ? req.query : req.form))));
		// Answers with status 500 for the failure test.
		server.route("/wxxm/broken.json", req -> StubServer.Reply.status(500));
		// A 200 reply whose body is HTML, not JSON, so parsing it into a bean fails.
		server.route("/wxxm/garbled.json", req -> StubServer.Reply.text("<html>busy</html>", "text/html"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls up to 200 times with 50 ms sleeps, about ten seconds, and idles the looper each time
	 * to deliver posted messages. It returns the obj of the first message with that what, which
	 * may be null, and throws AssertionError if none arrives.
	 */
	private Object await(int what) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Message m : received) {
				if (m.what == what) {
					return m.obj;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message " + what);
	}

	/**
	 * Builds a one-field list in the form the threads take: a map with "name" and "value" keys.
	 */
	private static List<Map<String, String>> params(String name, String value) {
		List<Map<String, String>> list = new ArrayList<>();
		HashMap<String, String> p = new HashMap<>();
		p.put("name", name);
		p.put("value", value);
		list.add(p);
		return list;
	}

	@Test
	public void getFormPostAndUploadReachTheHandlerAsBeans() throws Exception {
		new JsonRequestThread(context, BaseBean.class, API + "echo.json?page=2", handler, 1).start();
		BaseBean get = (BaseBean) await(1);
		assertEquals(1001, get.code);
		// echo.json reports a GET as "GET " followed by the parsed query, so page=2 comes back as
		// "{page=2}".
		assertEquals("GET {page=2}", get.result);
		// the GET is signed, and the key that signs it is not sent
		String headers = server.log.get(server.log.size() - 1).headers.keySet().toString().toLowerCase();
		assertTrue(headers.contains("xmtd_api_authkey"));
		assertFalse(headers.contains("clientkey"));

		new JsonRequestThread(context, BaseBean.class, API + "echo.json", params("content", "你好 a&b=c"), handler, 2).start();
		// The space, & and = in the value come back unchanged, so the form field must have been
		// encoded as one value.
		assertEquals("POST {content=你好 a&b=c}", ((BaseBean) await(2)).result);

		// the anonymous form of the same request, as the login and push registration send it
		new ParseThread(context, BaseBean.class, API + "echo.json", params("mobile", "13800000000"), handler, 3).start();
		assertEquals("POST {mobile=13800000000}", ((BaseBean) await(3)).result);

		File photo = new File(context.getFilesDir(), "photo.jpg");
		byte[] bytes = { 1, 2, 3, 4, 5 };
		Files.write(photo.toPath(), bytes);
		new JsonRequestThread(context, BaseBean.class, API + "echo.json", params("title", "雨"), photo.getPath(), handler, 4).start();
		String result = ((BaseBean) await(4)).result;
		// "POST /upload/" is 13 characters, the method, a space and the start of the path where
		// saveUpload stored the file.
		assertEquals("POST /upload/", result.substring(0, 13));
		// After the space ending the upload path comes the form. The IMEI field, taken from
		// BaseApp.deviceId, is expected beside the given title field.
		assertEquals("{IMEI=" + BaseApp.deviceId + ", title=雨}", result.substring(result.indexOf(' ', 13) + 1));
		StubServer.Request upload = server.log.get(server.log.size() - 1);
		assertArrayEquals(bytes, upload.files.get("file"));
	}

	@Test
	public void aFormFieldWithoutValueIsLeftOut() throws Exception {
		List<Map<String, String>> fields = params("title", "雨");
		// A field whose value is null is expected to be dropped by both thread kinds, leaving only
		// title.
		fields.addAll(params("mobile", null));
		new JsonRequestThread(context, BaseBean.class, API + "echo.json", fields, handler, 1).start();
		assertEquals("POST {title=雨}", ((BaseBean) await(1)).result);
		new ParseThread(context, BaseBean.class, API + "echo.json", fields, handler, 2).start();
		assertEquals("POST {title=雨}", ((BaseBean) await(2)).result);
	}

	@Test
	public void aDownloadedImageIsReadBackFromTheCache() throws Exception {
		String url = "http://203.0.113.10/img/banner1.png";
		// A null result here shows the cache has no image for this URL before the download.
		assertNull(ImageCache.getInstance().getBitmap(url));
		new ImageDownloadThread(handler, url, 21).start();
		await(21);
		Bitmap bitmap = ImageCache.getInstance().getBitmap(url);
		assertNotNull(bitmap);
		assertEquals(48, bitmap.getWidth());
		// Only the path reached the server, so the URL's host was redirected to the StubServer
		// while the path was kept.
		assertEquals("/img/banner1.png", server.log.get(server.log.size() - 1).path);
	}

	@Test
	public void theSettingReplacesSchemeHostAndPortOnly() throws Exception {
		String appointment = "https://wap.appointment.example/GetXML/?op=1";
		// With the setting present, serverUrl swaps scheme, host and port and keeps the path and
		// query. For example, this https URL becomes server.base() + "/GetXML/?op=1".
		assertEquals(server.base() + "/GetXML/?op=1", AppConfig.serverUrl(appointment));
		// the appointment module's requests go through HttpClientUtils
		final Object[] body = new Object[1];
		Map<String, String> query = new HashMap<>();
		query.put("a", "1 2");
		// The callback gets the reply body and the tag 9 passed in. The query value "1 2" is
		// expected to arrive as one value with its space.
		HttpAjaxUtils.get((data, code) -> body[0] = data + " " + code, 9, "http://wap.appointment.example/wxxm/echo.json", query);
		for (int i = 0; i < 200 && body[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("{\"code\":1001,\"result\":\"GET {a=1 2}\"} 9", body[0]);

		// Once AppConfig.SERVER_URL is removed from the default preferences, serverUrl is expected
		// to return the URL unchanged.
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove(AppConfig.SERVER_URL).commit();
		assertEquals(appointment, AppConfig.serverUrl(appointment));
	}

	@Test
	public void aFailedRequestReachesTheHandlerAsNull() throws Exception {
		new JsonRequestThread(context, BaseBean.class, API + "broken.json", handler, 1).start();
		// A 500 status is expected to reach the handler as a null obj, not as an exception.
		assertNull(await(1));
		new JsonRequestThread(context, BaseBean.class, API + "garbled.json", params("a", "b"), handler, 2).start();
		assertNull(await(2));
		JsonRequestThread cancelled = new JsonRequestThread(context, BaseBean.class, API + "echo.json", handler, 3);
		// With cancelled set before start, the test waits for a message with what 404 rather than
		// 3.
		cancelled.cancelled = true;
		cancelled.start();
		await(404);
		// With the server stopped, the connection cannot be made, and the result is again expected
		// to be null.
		server.stop();
		new JsonRequestThread(context, BaseBean.class, API + "echo.json", handler, 5).start();
		assertNull(await(5));
	}
}
