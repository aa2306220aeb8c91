/*
 * Robolectric tests that drive the appointment screens against a StubServer started for each test:
 * tabs, login, registration, booking, the bookings list, the profile and health records. Results
 * come back from other threads onto the main looper, so waitFor alternates idling with short
 * sleeps until a condition holds. The get helper calls the server directly, either to arrange its
 * data or to check what the app changed there. setUp clears the BaseApp session fields so that no
 * login from another test carries over.
 */
package com.drarenix.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.drarenix.appointment.activity.main.ExpertOrderActivity;
import com.drarenix.appointment.activity.main.HealthRecordActivity;
import com.drarenix.appointment.activity.main.IdNoByCardActivity;
import com.drarenix.appointment.activity.main.LoginActivity;
import com.drarenix.appointment.activity.main.MainActivity;
import com.drarenix.appointment.activity.main.PersonalInformationActivity;
import com.drarenix.appointment.activity.main.RegisterActivity;
import com.drarenix.appointment.activity.main.SelectOrderActivity;
import com.drarenix.appointment.fragment.expert.ExpertOrderFragment;
import com.drarenix.appointment.fragment.expert.ExpertOrderListDetailFragment;
import com.drarenix.appointment.fragment.expert.ExpertOrderListFragment;
import com.drarenix.appointment.fragment.expert.ExpertOrderSuccessFragment;
import com.drarenix.appointment.fragment.health.HealthRecordListDetailFragment;
import com.drarenix.appointment.fragment.health.HealthRecordListFragment;
import com.drarenix.appointment.fragment.health.HealthRecordListItemFragment;
import com.drarenix.appointment.fragment.select.SelectorderListFragment;
import com.drarenix.appointment.fragment.userinfo.PersonalInfoFragment;
import com.drarenix.weather.TestBaseApp;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import org.drarenix.utils.date.DateUtils;

import stubserver.StubServer;

/**
 * The appointment module, started as the home tile "guahao" starts it, against the replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

	/**
	 * This account is one the server accepts at login, and most tests sign in with it, directly or
	 * through savedLogin.
	 */
	private static final String CARD = "330100001", PASS = "123456";
	/**
	 * Tests that stop and restart the server replace this field, and tearDown stops whichever
	 * server is current.
	 */
	private StubServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = TestBaseApp.startServer();
		BaseApp b = BaseApp.getInstance();
		// Each setter clears one piece of session or form state that a login or registration
		// elsewhere could leave behind.
		b.setSessinoUserCount(null);
		b.setSessionUserPass(null);
		b.setUserXmlString(null);
		b.setUserName(null);
		b.setExpertSuccess(0);
		b.setTemp(null);
	}

	@After
	public void tearDown() {
		// This stops the current server, including one a test started after stopping the first.
		server.stop();
	}

	// ---- helpers ----

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 100 rounds of idling plus a 100 ms sleep give about 10 seconds before the test fails.
		for (int i = 0; i < 100; i++) {
			// Idling first runs any results already posted, so the condition is checked after they
			// land.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(100);
		}
		// fail throws, which ends the test with the message timed out.
		fail("timed out");
	}

	private String get(String query) throws Exception {
		// The request goes straight to the server's GetXML endpoint, not through the app, and the
		// whole reply is read as UTF-8.
		try (InputStream in = new URL(server.base() + "/GetXML/?" + query).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The saved session that MainActivity restores (what LoginActivity writes with remember-me). */
	private void savedLogin() throws Exception {
		// The xmlString value is the server's own Login reply for this card, so the app restores a
		// profile the server really holds.
		prefs().edit().putString("sessionusercount", CARD).putString("usercount", CARD).putString("pass", PASS)
				.putString("xmlString", get("t=Login&txtCardId=" + CARD + "&txtPWD=" + PASS)).putString("name", "张三").commit();
	}

	private SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE. The file name must match the one the app writes its session to,
		// since tests assert values read from here.
		return app.getSharedPreferences("com.drarenix.appointment", 0);
	}

	/** The tab host as the home tile starts it. */
	private MainActivity tabHost() {
		// The extras mirror what the home tile passes.
		Intent intent = new Intent(app, MainActivity.class).putExtra("id", "7").putExtra("title", "预约挂号")
				.putExtra("comments", "0").putExtra("url", "");
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** The tab's activity, started from the tab's content intent (the sandbox's TabHost starts none). */
	private static FragmentActivity tab(MainActivity main, int index) throws Exception {
		// Switching first and idling lets MainActivity react, for example by asking for a login,
		// before the content intent is read.
		main.getTabHost().setCurrentTab(index);
		shadowOf(Looper.getMainLooper()).idle();
		Intent content = spec(main.getTabHost().getCurrentTabTag(), main).getContentAsIntent();
		// The class is taken from the tab's content intent, and the activity is built with that
		// same intent so its extras come along.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(content.getComponent().getClassName());
		return (FragmentActivity) Robolectric.buildActivity(type, content).setup().get();
	}

	private static ShadowTabHost.ShadowTabSpec spec(String tag, MainActivity main) {
		// Tabs are looked up by tag, and the tags are the tab titles.
		return (ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(main.getTabHost()).getSpecByTag(tag));
	}

	private static Fragment shown(FragmentActivity a, int container) {
		// Returns the fragment now in that container, or null when there is none.
		return a.getSupportFragmentManager().findFragmentById(container);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	private static void click(View v) {
		// Idling after the click runs what the click posted, so the next assert sees its result.
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T started(Activity from, Class<T> type) {
		// Fails unless the expected class was started, then builds that class from the same intent
		// so its extras reach it.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	// ---- the tab host ----

	@Test
	public void tabHostShowsFourTabsAndAsksForLoginBeyondTheFirst() throws Exception {
		MainActivity main = tabHost();
		TabHost host = main.getTabHost();
		// The four tabs are checked in this order by title, indicator text and target screen.
		String[] titles = { "专家挂号", "预约查询", "个人信息", "健康档案" };
		Class[] screens = { ExpertOrderActivity.class, SelectOrderActivity.class, PersonalInformationActivity.class,
				HealthRecordActivity.class };
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], text(spec(titles[i], main).getIndicatorAsView(), R.id.title));
			assertEquals(screens[i].getName(), spec(titles[i], main).getContentAsIntent().getComponent().getClassName());
		}
		assertEquals(0, host.getCurrentTab());
		// Tab 0 opens without a login and shows the expert booking fragment.
		assertTrue(shown(tab(main, 0), R.id.expert_fragmentId) instanceof ExpertOrderFragment);

		// With no saved session, tab 2 starts LoginActivity carrying tabId 2, and the host stays
		// on tab 0.
		host.setCurrentTab(2);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(2, login.getIntExtra("tabId", -1));
		assertEquals(0, host.getCurrentTab());
	}
	// ---- login ----

	@Test
	public void loginRemembersTheCardAndReturnsToTheAskedTab() throws Exception {
		MainActivity main = tabHost();
		// Asking for tab 2 without a session brings up the login screen that this test fills in.
		main.getTabHost().setCurrentTab(2);
		LoginActivity login = started(main, LoginActivity.class);
		type(login, R.id.login_usercount, CARD);
		type(login, R.id.login_password, PASS);
		((CheckBox) login.findViewById(R.id.chbPwd)).setChecked(true);
		click(login.findViewById(R.id.loginbutton));
		// Once the server accepts, login finishes itself and starts MainActivity with the original
		// tabId.
		waitFor(login::isFinishing);
		Intent back = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(2, back.getIntExtra("tabId", -1));
		assertEquals(CARD, prefs().getString("sessionusercount", null));
		assertEquals("张三", BaseApp.getInstance().getUserName());
		// A MainActivity built from that intent opens straight on tab 2.
		assertEquals(2, Robolectric.buildActivity(MainActivity.class, back).setup().get().getTabHost().getCurrentTab());
	}

	@Test
	public void loginErrorsShowTheirMessages() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_usercount, CARD);
		// A known card with a wrong password, and then an unknown card, each produce their own
		// toast.
		type(login, R.id.login_password, "999999");
		click(login.findViewById(R.id.loginbutton));
		// The latest toast is polled until it matches, because the reply arrives asynchronously.
		waitFor(() -> "密码有误！".equals(ShadowToast.getTextOfLatestToast()));
		type(login, R.id.login_usercount, "111");
		click(login.findViewById(R.id.loginbutton));
		waitFor(() -> "该卡号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// After both failures no profile XML is kept and the screen stays open.
		assertTrue(BaseApp.getInstance().getUserXmlString() == null);
		assertTrue(!login.isFinishing());
	}

	// ---- registration, the card number by id number ----

	@Test
	public void registrationCreatesAPatientWhoseCardIsFoundByIdNumber() throws Exception {
		// tabId 1 is passed as though a tab had asked for the login.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("tabId", 1)).setup().get();
		click(login.findViewById(R.id.header_btn));
		RegisterActivity reg = started(login, RegisterActivity.class);
		type(reg, R.id.reg_city_name, "李四");
		click(reg.findViewById(R.id.register_birthday));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based here: month 1 is February, so the field reads 1990-02-02.
		picker.updateDate(1990, 1, 2);
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("1990-02-02", text(reg.getWindow().getDecorView(), R.id.register_birthday));
		type(reg, R.id.drarenix_id_code, "330102199002023456");
		type(reg, R.id.reg_telphone, "13900000002");
		type(reg, R.id.drarenix_email, "bad-address");
		// The first attempt is refused with a toast right after the click, with no wait for the
		// server.
		click(reg.findViewById(R.id.register_btn));
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.drarenix_email, "lisi@mail.example");
		click(reg.findViewById(R.id.register_btn));
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("注册成功"));
		// No request may carry the literal text null for Idno, which shows the id number typed
		// above was sent.
		assertTrue(server.log.stream().noneMatch(r -> "null".equals(r.query.get("Idno"))));

		IdNoByCardActivity byId = Robolectric.buildActivity(IdNoByCardActivity.class).setup().get();
		// A 15-digit id number the server does not know gives the not-registered toast.
		type(byId, R.id.login_card_number, "000000000000000");
		click(byId.findViewById(R.id.loginbutton));
		waitFor(() -> "该证件号未注册".equals(ShadowToast.getTextOfLatestToast()));
		type(byId, R.id.login_card_number, "330102199002023456");
		click(byId.findViewById(R.id.loginbutton));
		// The card that was found is kept in BaseApp's temp field, and a new LoginActivity shows
		// it in the card field.
		waitFor(byId::isFinishing);
		String card = BaseApp.getInstance().getTemp();
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(card, text(again.getWindow().getDecorView(), R.id.login_usercount));
		// The new account logs in with the last six digits of its id number, 023456, and its
		// profile carries the registered name.
		assertTrue(get("t=Login&txtCardId=" + card + "&txtPWD=023456").contains("<name>李四</name>"));
	}

	// ---- booking a doctor ----

	/** Hospital H01, department 内科, the first doctor: the booking form with its free times. */
	private ExpertOrderActivity bookingForm() throws Exception {
		// The saved session lets the expert tab open without a login.
		savedLogin();
		ExpertOrderActivity expert = (ExpertOrderActivity) tab(tabHost(), 0);
		View hospital = expert.findViewById(R.id.expert_order_click);
		// The hospital picker is clicked again each round until its list dialog appears, because
		// the list comes from the server.
		waitFor(() -> {
			hospital.performClick();
			return ShadowAlertDialog.getLatestAlertDialog() != null;
		});
		// Item 0 is the first hospital, and spinner entry 1 below is the department.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("市第一人民医院", text(expert.getWindow().getDecorView(), R.id.expert_hostipalName));
		((Spinner) expert.findViewById(R.id.spinner_expert_dept)).setSelection(1);
		click(expert.findViewById(R.id.expertBtn));
		assertTrue(shown(expert, R.id.expert_fragmentId) instanceof ExpertOrderListFragment);
		ListView doctors = (ListView) expert.findViewById(R.id.expert_order_list_id);
		waitFor(() -> doctors.getAdapter() != null);
		// Two doctors come back, and the first row's doctor_name is checked.
		assertEquals(2, doctors.getAdapter().getCount());
		assertEquals("王明", text(doctors.getAdapter().getView(0, null, doctors), R.id.doctor_name));
		// The item click passes no view; position 0 picks the first doctor and opens the detail
		// fragment.
		doctors.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(expert, R.id.expert_fragmentId) instanceof ExpertOrderListDetailFragment);
		Spinner times = (Spinner) expert.findViewById(R.id.exper_order_detail_time);
		// Three free times must be listed before the form is used, and the phone field comes from
		// the saved profile.
		waitFor(() -> times.getAdapter() != null && times.getAdapter().getCount() == 3);
		assertEquals("13800000001", text(expert.getWindow().getDecorView(), R.id.exper_order_detail_phone));
		return expert;
	}

	@Test
	public void bookingADoctorShowsSuccessAndTakesTheSlot() throws Exception {
		ExpertOrderActivity expert = bookingForm();
		// The visit day is read off the form so the server check uses the same date.
		String day = text(expert.getWindow().getDecorView(), R.id.expert_detail_date);
		click(expert.findViewById(R.id.order_detail_btn));
		waitFor(() -> shown(expert, R.id.expert_fragmentId) instanceof ExpertOrderSuccessFragment);
		assertTrue(text(expert.getWindow().getDecorView(), R.id.content_success).contains("成功预约"));
		// The server's schedule now shows the 08:30 slot as full, with one used out of one.
		assertTrue(get("t=GetDoctorTime&DocCode=E01&Start=" + day).contains("start_time=\"" + day + " 08:30:00\" max=\"1\" used=\"1\""));
		// The status report to /app/api.php with reservestatus 1 may arrive after the success
		// screen, so the test waits for it.
		waitFor(() -> server.log.stream().anyMatch(r -> r.path.equals("/app/api.php") && "1".equals(r.form.get("reservestatus"))));
	}

	@Test
	public void aSlotTakenMeanwhileIsRefused() throws Exception {
		ExpertOrderActivity expert = bookingForm();
		String day = text(expert.getWindow().getDecorView(), R.id.expert_detail_date);
		get("t=WebRegister&DocCode=E01&txtCardId=" + CARD + "&txtPWD=" + PASS + "&DocListtime=" + day + "+08%3A30%3A00");
		click(expert.findViewById(R.id.order_detail_btn));
		waitFor(() -> "您的预约时间段已被他人预约".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the form stays on the detail fragment.
		assertTrue(shown(expert, R.id.expert_fragmentId) instanceof ExpertOrderListDetailFragment);
		Spinner times = (Spinner) expert.findViewById(R.id.exper_order_detail_time);
		// The refusal reloads the times; the answer must come before the server stops.
		waitFor(() -> times.getAdapter().getCount() == 2);
	}

	// ---- my bookings ----

	@Test
	public void myBookingsListTheBookingsInTheRange() throws Exception {
		savedLogin();
		// A booking three days ahead at 14:00 is made directly on the server so the list has it to
		// find.
		String day = DateUtils.getDaysTomorrow(3, "yyyy-MM-dd");
		get("t=WebRegister&DocCode=E04&txtCardId=" + CARD + "&txtPWD=" + PASS + "&DocListtime=" + day + "+14%3A00%3A00");
		FragmentActivity select = tab(tabHost(), 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The search runs with the screen's own date range, since none is typed.
		click(select.findViewById(R.id.searchbutton));
		assertTrue(shown(select, R.id.select_fragmentId) instanceof SelectorderListFragment);
		ListView list = (ListView) select.findViewById(R.id.select_order_list_id);
		waitFor(() -> list.getAdapter() != null);
		// Row 1 is checked for that booking's doctor and time.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("孙强", text(row, R.id.doctor_name));
		assertEquals(day + " 14:00:00", text(row, R.id.order_time));
	}

	// ---- personal info ----

	@Test
	public void personalInfoShowsAndChangesTheProfile() throws Exception {
		savedLogin();
		PersonalInformationActivity me = (PersonalInformationActivity) tab(tabHost(), 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(me, R.id.personal_fragmentId) instanceof PersonalInfoFragment);
		// The phone number shown comes from the saved login's profile.
		assertEquals("13800000001", text(me.getWindow().getDecorView(), R.id.personal_linknumber));
		click(me.findViewById(R.id.change_msg));
		type(me, R.id.personinfo_email, "not-an-email");
		click(me.findViewById(R.id.change_userinfo_button));
		// An invalid email must not reach the server, so the log may hold no SetXman request.
		assertTrue(server.log.stream().noneMatch(r -> "SetXman".equals(r.query.get("t"))));
		type(me, R.id.personinfo_email, "zs@mail.example");
		type(me, R.id.personinfo_phone_number, "13800000009");
		click(me.findViewById(R.id.change_userinfo_button));
		waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The server's profile now carries the new phone number.
		assertTrue(get("t=Login&txtCardId=" + CARD + "&txtPWD=" + PASS).contains("<telphone>13800000009</telphone>"));
	}

	@Test
	public void aNewPasswordIsKeptOnlyOnceTheServerTakesIt() throws Exception {
		savedLogin();
		PersonalInformationActivity me = (PersonalInformationActivity) tab(tabHost(), 2);
		shadowOf(Looper.getMainLooper()).idle();
		click(me.findViewById(R.id.change_pwd));
		assertEquals(CARD, text(me.getWindow().getDecorView(), R.id.personinfo_card_no));
		type(me, R.id.old_pwd, PASS);
		type(me, R.id.new_pwd, "12345");
		click(me.findViewById(R.id.change_pass_button));
		// Five digits are refused with a toast that is checked at once, without waiting.
		assertEquals("密码至少6位数！", ShadowToast.getTextOfLatestToast());
		type(me, R.id.old_pwd, "000000");
		type(me, R.id.new_pwd, "654321");
		click(me.findViewById(R.id.change_pass_button));
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A rejected old password leaves the stored password unchanged.
		assertEquals(PASS, prefs().getString("pass", null));
		// With the server down, the change fails as a network error and the session keeps the old
		// password.
		server.stop();
		type(me, R.id.old_pwd, PASS);
		click(me.findViewById(R.id.change_pass_button));
		waitFor(() -> "网络未连接或异常！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(PASS, BaseApp.getInstance().getSessionUserPass());
		server = TestBaseApp.startServer();
		// After the restart, the fields still hold the old password and 654321, so the same change
		// is sent again and accepted.
		click(me.findViewById(R.id.change_pass_button));
		waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("654321", prefs().getString("pass", null));
		// The server now accepts 654321 and its reply holds an ssid element.
		assertTrue(get("t=Login&txtCardId=" + CARD + "&txtPWD=654321").contains("<ssid>"));
	}

	@Test
	public void unbindingClearsTheSession() throws Exception {
		savedLogin();
		PersonalInformationActivity me = (PersonalInformationActivity) tab(tabHost(), 2);
		shadowOf(Looper.getMainLooper()).idle();
		// The header button on this screen unbinds: the saved card becomes empty, and the next
		// activity gets unbing set to 1.
		click(me.findViewById(R.id.header_btn));
		assertEquals("", prefs().getString("sessionusercount", null));
		assertEquals(1, shadowOf(me).getNextStartedActivity().getIntExtra("unbing", 0));
	}

	// ---- health records ----

	@Test
	public void healthRecordsOpenATablesDetailPage() throws Exception {
		savedLogin();
		HealthRecordActivity health = (HealthRecordActivity) tab(tabHost(), 3);
		shadowOf(Looper.getMainLooper()).idle();
		((TextView) health.findViewById(R.id.drarenix_select_start_date)).setText("2026-01-01");
		((TextView) health.findViewById(R.id.drarenix_select_end_date)).setText("2026-06-30");
		// The dates were set straight on the text views, so no picker is involved.
		click(health.findViewById(R.id.searchbutton));
		ListView records = (ListView) health.findViewById(R.id.health_record_list_id);
		waitFor(() -> records.getAdapter() != null);
		// Two records fall in the range. The first row's diagnosis text is checked, then its
		// detail button opens the list of tables.
		assertEquals(2, records.getAdapter().getCount());
		View row = records.getAdapter().getView(0, null, records);
		assertEquals("上呼吸道感染", text(row, R.id.drarenix_health_see_doctor));
		click(row.findViewById(R.id.health_detail_btn));
		assertTrue(shown(health, R.id.health_fragmentId) instanceof HealthRecordListItemFragment);
		ListView tables = (ListView) health.findViewById(R.id.health_detail_list_id);
		assertEquals(2, tables.getAdapter().getCount());
		// Position 1, the second table, opens the detail fragment, whose text must include the
		// drug name.
		tables.performItemClick(null, 1, 1);
		waitFor(() -> shown(health, R.id.health_fragmentId) instanceof HealthRecordListDetailFragment);
		assertTrue(health.getHealthDetailStr().contains("阿莫西林"));
	}

	// ---- a failed network ----

	@Test
	public void aFailedNetworkIsReportedNotCrashed() throws Exception {
		// The server is stopped before any request, so registration must end in the network-error
		// toast.
		server.stop();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(reg, R.id.reg_city_name, "李四");
		type(reg, R.id.register_birthday, "1990-02-02");
		type(reg, R.id.drarenix_id_code, "330102199002023456");
		type(reg, R.id.reg_telphone, "13900000002");
		type(reg, R.id.drarenix_email, "lisi@mail.example");
		click(reg.findViewById(R.id.register_btn));
		waitFor(() -> "网络未连接或异常！".equals(ShadowToast.getTextOfLatestToast()));
		// A new server is started so tearDown has a running one to stop.
		server = StubServer.start();
	}
}
