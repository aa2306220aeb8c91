/*
 * Exercises the traffic-fine screens in Robolectric against the stub server, using the helpers of
 * CityTestSupport. Each screen is started by hand from the intent the screen before it started, so
 * a test rebuilds the chain it needs: query, result, detail, order. There are two ways in. One is
 * a plate query that leads to violations. The other is a decision number that leads to a bill and
 * its order. When the payment succeeds, the screens close because each child's result code is
 * handed to its parent, from the order screen back to the result screen.
 */
package com.drarenix.weather.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.ViolateInfoListBean;
import com.drarenix.weather.career.traffic.CarBillDetailActivity;
import com.drarenix.weather.career.traffic.CarBillOrderActivity;
import com.drarenix.weather.career.traffic.CarDetailActivity;
import com.drarenix.weather.career.traffic.CarOrderActivity;
import com.drarenix.weather.career.traffic.CarQueryActivity;
import com.drarenix.weather.career.traffic.CarResultActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TrafficFineTest extends CityTestSupport {

	/**
	 * Fills the plate code and the last-six field with values the stub server recognises, clicks
	 * query and returns the intent the query screen starts. The first test shows that this intent
	 * targets CarResultActivity.
	 */
	private Intent queryByPlate(CarQueryActivity query) throws Exception {
		((EditText) query.findViewById(R.id.traffic_query_code_edit)).setText("12345");
		((EditText) query.findViewById(R.id.traffic_query_last_6_edit)).setText("654321");
		click(query, R.id.traffic_query_btn);
		return waitForStart(query);
	}

	/**
	 * Runs the whole plate query, opens the result screen and clicks the violation at the given
	 * list position. It returns the intent of the detail screen that the click starts.
	 */
	private Intent detailOf(int violation) throws Exception {
		CarResultActivity result = start(CarResultActivity.class, queryByPlate(start(CarQueryActivity.class, new Intent())));
		ListView list = (ListView) result.findViewById(R.id.traffic_result_list);
		// The row is picked by its position alone; no row view is passed.
		list.performItemClick(null, violation, 0);
		return shadowOf(result).getNextStartedActivity();
	}

	@Test
	public void aPlateQueryShowsTheCarAndItsViolations() throws Exception {
		Intent result = queryByPlate(start(CarQueryActivity.class, new Intent()));
		assertEquals(CarResultActivity.class.getName(), result.getComponent().getClassName());
		// The queried car arrives as a serialized ViolateInfoListBean under "data", before the
		// result screen is even started.
		assertEquals("闽D12345", ((ViolateInfoListBean) result.getSerializableExtra("data")).carNum);
		CarResultActivity screen = start(CarResultActivity.class, result);
		assertEquals("违法信息", text(screen, R.id.traffic_result_list_title_text));
		// The stub's answer fills eight car-info rows and two violations.
		assertEquals(8, ((ListView) screen.findViewById(R.id.traffic_result_carinfo_list)).getAdapter().getCount());
		assertEquals(2, ((ListView) screen.findViewById(R.id.traffic_result_list)).getAdapter().getCount());
	}

	@Test
	public void aCarThatIsNotFoundIsNotKept() throws Exception {
		// The last-six value 000000 does not match the stub's car, so the query reports "not
		// found" with a toast. The car must also not be cached in the trafficInfo file.
		CarQueryActivity query = start(CarQueryActivity.class, new Intent());
		((EditText) query.findViewById(R.id.traffic_query_code_edit)).setText("12345");
		((EditText) query.findViewById(R.id.traffic_query_last_6_edit)).setText("000000");
		click(query, R.id.traffic_query_btn);
		assertEquals("查找不到该记录，请核对输入信息！", waitForToast());
		assertFalse(new File("/data/data/com.drarenix.weather/trafficInfo.drarenix2").exists());
	}

	@Test
	public void aViolationIsPaidThroughItsOrderAndThePaidOrderClosesTheScreens() throws Exception {
		CarResultActivity result = start(CarResultActivity.class, queryByPlate(start(CarQueryActivity.class, new Intent())));
		((ListView) result.findViewById(R.id.traffic_result_list)).performItemClick(null, 0, 0);
		Intent detailIntent = shadowOf(result).getNextStartedActivity();
		CarDetailActivity detail = start(CarDetailActivity.class, detailIntent);
		ListView rows = (ListView) detail.findViewById(R.id.traffic_result_detail_list);
		// The detail rows are filled after a load, so the adapter is null until then. Reading the
		// count earlier would fail.
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(11, rows.getAdapter().getCount());
		assertEquals(2, ((ListView) detail.findViewById(R.id.traffic_result_detail_img_list)).getAdapter().getCount());
		click(detail, R.id.btn_pay);
		Intent order = waitForStart(detail);
		// The detail screen passes the amount to the order screen as the string "200", not as a
		// number.
		assertEquals("200", order.getStringExtra("money"));
		CarOrderActivity orderScreen = start(CarOrderActivity.class, order);
		assertEquals("厦门市湖滨南路", text(orderScreen, R.id.tv_addr));
		click(orderScreen, R.id.btn_pay);
		// The answer is set before unionPay so that the payment screen reports success, and the
		// success dialog then appears and is confirmed.
		PayActivity.setAnswerForTest("success");
		unionPay(orderScreen);
		answerOk(ShadowAlertDialog.getLatestAlertDialog());
		// Robolectric does not route results between activities built separately, so each parent
		// gets its child's result code by hand. The order screen's code goes to the detail screen
		// first, and only then is the detail screen's own code read and given to the result
		// screen.
		shadowOf(detail).receiveResult(order, shadowOf(orderScreen).getResultCode(), null);
		shadowOf(result).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
		// A paid order makes the result screen finish with RESULT_OK.
		assertTrue(result.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
	}

	@Test
	public void aPayResultReachingTheRecreatedOrderScreenIsShown() throws Exception {
		// The order intent is built directly with the extras the detail screen would send, so the
		// test does not depend on the query flow.
		Intent order = new Intent().putExtra("carnum", "闽D12345").putExtra("money", "200").putExtra("order", "201");
		// The controller is kept so that the order screen can be recreated later.
		ActivityController<CarOrderActivity> orderScreen = Robolectric.buildActivity(CarOrderActivity.class, order).setup();
		click(orderScreen.get(), R.id.btn_pay);
		PayActivity.setAnswerForTest("success");
		// The payment screen is built from the intent the pay button started. Only create is
		// needed to have its result code and result intent set.
		Activity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(orderScreen.get()).getNextStartedActivity()).create().get();
		// the system recreates the order screen while the payment is in front
		orderScreen.recreate();
		// After recreate, orderScreen.get() returns the new instance. The payment result therefore
		// reaches a screen that never started the payment.
		shadowOf(orderScreen.get()).callOnActivityResult(90103, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertEquals("支付成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aFineWithoutABracketIsPaidInFull() throws Exception {
		// Row 1 is the violation without a bracket. Its full fine of 150 becomes the order amount.
		CarDetailActivity detail = start(CarDetailActivity.class, detailOf(1));
		waitFor(() -> ((ListView) detail.findViewById(R.id.traffic_result_detail_list)).getAdapter() != null);
		click(detail, R.id.btn_pay);
		assertEquals("150", waitForStart(detail).getStringExtra("money"));
		// The last request in the server log is the one the pay click sent, and it carries the
		// same 150 as "amt".
		StubServer.Request sent = server.log.get(server.log.size() - 1);
		assertEquals("150", sent.param("amt"));
	}

	@Test
	public void aDecisionNumberOpensTheFineAndItsOrder() throws Exception {
		CarQueryActivity query = start(CarQueryActivity.class, new Intent());
		// The ll_bill click switches the query screen to the decision-number field before the
		// number is typed.
		click(query, R.id.ll_bill);
		((EditText) query.findViewById(R.id.edit_bill)).setText("350200100002");
		click(query, R.id.traffic_query_btn);
		Intent bill = waitForStart(query);
		// For a bill the money travels as a double, 165.0, and is compared exactly with a delta of
		// 0.
		assertEquals(165.0, bill.getDoubleExtra("money", 0), 0);
		CarBillDetailActivity detail = start(CarBillDetailActivity.class, bill);
		ListView rows = (ListView) detail.findViewById(R.id.listview);
		// Row 1 of the bill's rows holds the car number.
		assertEquals("闽D12345", ((android.widget.TextView) rows.getAdapter().getView(1, null, rows)
				.findViewById(R.id.traffic_result_carinfo_list_value_text)).getText().toString());
		click(detail, R.id.btn_pay);
		Intent order = waitForStart(detail);
		assertEquals(CarBillOrderActivity.class.getName(), order.getComponent().getClassName());
		CarBillOrderActivity orderScreen = start(CarBillOrderActivity.class, order);
		// The order screen shows the penalty and the total separately, as 15.0元 and 165.0元.
		assertEquals("15.0元", text(orderScreen, R.id.tv_penalty_money));
		assertEquals("165.0元", text(orderScreen, R.id.tv_money));
	}

	@Test
	public void aFineAndItsPenaltyInCentsAreShownInYuan() throws Exception {
		// The fine "1020" and the penalty "35" are given in cents. Rows 2 and 3 must show them
		// divided by 100: 1020 becomes 10.2元 and 35 becomes 0.35元.
		Intent bill = new Intent().putExtra("no", "350200100002").putExtra("carnum", "闽D12345").putExtra("fine", "1020")
				.putExtra("penalty", "35").putExtra("time", "2026-10-20");
		ListView rows = (ListView) start(CarBillDetailActivity.class, bill).findViewById(R.id.listview);
		assertEquals("10.2元", ((android.widget.TextView) rows.getAdapter().getView(2, null, rows)
				.findViewById(R.id.traffic_result_carinfo_list_value_text)).getText().toString());
		assertEquals("0.35元", ((android.widget.TextView) rows.getAdapter().getView(3, null, rows)
				.findViewById(R.id.traffic_result_carinfo_list_value_text)).getText().toString());
	}
}
