/*
 * Drives the traffic-violation screens against the stub servers, starting each activity directly
 * with the same intent. A query screen's search leads to the result list and leaves the car in the
 * file cache. The result list queries again from that cached car, and picking a violation opens
 * the detail screen. The detail screen leads to a payment web page, which is also fetched to check
 * its content. Every test starts logged in with one stored user.
 */
package com.drarenix.weather.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.TrafficUserInfoBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.bean.ViolateInfoListBean;
import com.drarenix.weather.career.CityTestSupport;
import com.drarenix.weather.web.WebActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class TrafficViolationTest extends CityTestSupport {

	@Before
	public void logIn() {
		// The old login cache is deleted before saving, so every test starts from one stored user
		// with this mobile, whatever an earlier test left.
		new File(UserBean.FILE_CACHE_LOGIN).delete();
		UserBean user = new UserBean();
		user.mobile = "13900000009";
		user.save(UserBean.FILE_CACHE_LOGIN);
	}

	/** The car that the last query kept (TrafficQueryHandler), which the result screen queries again. */
	private static void saveCar(String city, String num, String code, String type) {
		// Writes the file cache that the result list reads its car from, so a test can choose the
		// car without going through the query screen.
		TrafficUserInfoBean car = new TrafficUserInfoBean();
		car.cityCode = city;
		car.carNum = num;
		car.carCode = code;
		car.carType = type;
		car.save(TrafficUserInfoBean.TRAFFIC_USER_INFO_FILECACHE);
	}

	private static Intent fromHome() {
		// The same intent starts every screen in this class; its url extra is empty.
		return new Intent().putExtra("id", "5").putExtra("title", "违章查询").putExtra("comments", 0).putExtra("url", "");
	}

	@Test
	public void aQueryOpensTheResultAndIsKeptInTheNumbersHistory() throws Exception {
		TrafficQueryActivity query = start(TrafficQueryActivity.class, fromHome());
		// A fresh query screen is expected to offer "闽D" as the plate prefix before anything is
		// chosen.
		assertEquals("闽D", query.areaCodeButton.getText().toString());
		query.plateNumEdit.setText("12345");
		query.lastSixEdit.setText("654321");
		click(query, R.id.traffic_query_btn);
		// The search must start the result list and close the query screen, and the entered plate
		// number must be in the car cache.
		Intent result = waitForStart(query);
		assertEquals(TrafficResultListActivity.class.getName(), result.getComponent().getClassName());
		assertTrue(query.isFinishing());
		assertEquals("12345", ((TrafficUserInfoBean) TrafficUserInfoBean.getStaticCache(TrafficUserInfoBean.TRAFFIC_USER_INFO_FILECACHE)).carNum);

		// A second query screen must see the first query in its history: one record, whose car
		// type index maps to "小型汽车" in carTypeNames.
		TrafficQueryActivity again = start(TrafficQueryActivity.class, fromHome());
		click(again, R.id.traffic_query_record_btn);
		waitFor(() -> again.recordDialog != null && again.recordDialog.isShowing());
		ListView records = (ListView) again.recordDialog.findViewById(R.id.traffic_query_dialog_list);
		assertEquals(1, records.getAdapter().getCount());
		assertEquals("小型汽车", again.carTypeNames[again.recordBean.list.get(0).carTypeId]);
	}

	@Test
	public void theResultListsTheViolationsAndRequeriesFromTheSavedCar() throws Exception {
		// With this saved car the stub is expected to answer with two violations and the title
		// "违法信息".
		saveCar("D", "12345", "654321", "02");
		TrafficResultListActivity list = start(TrafficResultListActivity.class, fromHome());
		ListView violations = (ListView) list.findViewById(R.id.traffic_result_list);
		waitFor(() -> violations.getAdapter() != null);
		assertEquals(2, violations.getAdapter().getCount());
		assertEquals("违法信息", text(list, R.id.traffic_result_list_title_text));
		// The click passes a null view and id 0, so only position 0 picks the first violation.
		violations.performItemClick(null, 0, 0);
		assertEquals(TrafficResultDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		saveCar("A", "88888", "111222", "01"); // a car with no violations
		// A new list screen reads the newly saved car; the empty-result title appears only after
		// the reply, so it is polled.
		TrafficResultListActivity clean = start(TrafficResultListActivity.class, fromHome());
		waitFor(() -> "无违法信息".equals(text(clean, R.id.traffic_result_list_title_text)));
	}

	@Test
	public void theDetailShowsTheViolationItsPhotosAndThePaymentPage() throws Exception {
		saveCar("D", "12345", "654321", "02");
		TrafficResultListActivity list = start(TrafficResultListActivity.class, fromHome());
		ListView violations = (ListView) list.findViewById(R.id.traffic_result_list);
		waitFor(() -> violations.getAdapter() != null);
		violations.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		TrafficResultDetailActivity detail = start(TrafficResultDetailActivity.class, open);
		// violateItem is set once the detail reply arrives; the row and photo counts are read only
		// after that.
		waitFor(() -> detail.violateItem != null);
		// Eleven detail rows, a visible pay button and two photos are expected for the first
		// violation.
		assertEquals(11, ((ListView) detail.findViewById(R.id.traffic_result_detail_list)).getAdapter().getCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.traffic_result_detail_btn).getVisibility());
		assertEquals(2, ((ListView) detail.findViewById(R.id.traffic_result_detail_img_list)).getAdapter().getCount());
		click(detail, R.id.traffic_result_detail_btn);
		Intent web = shadowOf(detail).getNextStartedActivity();
		assertEquals(WebActivity2.class.getName(), web.getComponent().getClassName());
		// The payment url carries the violation's bill number as its last parameter.
		assertTrue(web.getStringExtra("url").endsWith("billNum=350200100001"));
		// the billing service's page, a plain one that takes no payment
		try (InputStream page = new URL(AppConfig.serverUrl(web.getStringExtra("url"))).openStream()) {
			// The url extra goes through AppConfig.serverUrl before it is opened, and the page
			// must show the payment heading with the same bill number.
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>违章缴费</h1><p>决定书编号 350200100001"));
		}
	}
}
