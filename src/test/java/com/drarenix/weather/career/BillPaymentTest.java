package com.drarenix.weather.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drarenix.weather.R;
import com.drarenix.weather.career.electricity.ElectricityActivity;
import com.drarenix.weather.career.electricity.OrderActivity;
import com.drarenix.weather.career.electricity.QueryDetailActivity;
import com.drarenix.weather.career.phone.PhoneInuiryActivity;
import com.drarenix.weather.career.traffic.CarQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.unionpay.uppay.PayActivity;

import stubserver.CityService;

@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest extends CityTestSupport {

	/**
	 * Types the bill number on a new query screen of the given type and clicks query. The reply
	 * arrives off the main thread, so the method waits until the screen starts its next activity
	 * and returns that intent.
	 */
	private Intent query(int type, String bill) throws Exception {
		ElectricityActivity activity = start(ElectricityActivity.class, new Intent().putExtra("type", type));
		((EditText) activity.findViewById(R.id.edit_bill)).setText(bill);
		click(activity, R.id.btn_query);
		return waitForStart(activity);
	}

	@Test
	public void theHubOpensEachService() {
		EnterpriseActivity hub = start(EnterpriseActivity.class, new Intent());
		int[] tiles = { R.id.iv_water, R.id.iv_electricity, R.id.iv_tv };
		// Tile i must open ElectricityActivity with type i + 1, so water is 1, electricity 2 and
		// TV 3, in the order of the tiles array.
		for (int i = 0; i < 3; i++) {
			click(hub, tiles[i]);
			// getNextStartedActivity removes the intent it returns, so each click is checked
			// against its own start only.
			Intent next = shadowOf(hub).getNextStartedActivity();
			assertEquals(ElectricityActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(i + 1, next.getIntExtra("type", 0));
		}
		click(hub, R.id.iv_phone_pay);
		assertEquals(PhoneInuiryActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		click(hub, R.id.iv_car);
		assertEquals(CarQueryActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWaterBillShowsItsArrearsAndItsNumberIsKept() throws Exception {
		Intent detail = query(1, "W1001");
		assertEquals(QueryDetailActivity.class.getName(), detail.getComponent().getClassName());
		QueryDetailActivity screen = start(QueryDetailActivity.class, detail);
		assertEquals("张明", text(screen, R.id.tv_user));
		assertEquals(2, ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount());

		// Setup deleted the record files, so this second query screen of type 1 lists just the one
		// number queried above. Clicking that row copies it back into the bill field.
		ElectricityActivity again = start(ElectricityActivity.class, new Intent().putExtra("type", 1));
		click(again, R.id.btn_record);
		Dialog records = ShadowDialog.getLatestDialog();
		ListView list = (ListView) records.findViewById(R.id.traffic_query_dialog_list);
		assertEquals(1, list.getAdapter().getCount());
		// getView builds the row outside any list layout, and clicking its content view runs the
		// row's listener directly.
		list.getAdapter().getView(0, null, list).findViewById(R.id.video_list_content_view).performClick();
		assertEquals("W1001", text(again, R.id.edit_bill));
	}

	@Test
	public void anEmptyNumberOrABillWithoutArrearsStaysOnTheQuery() throws Exception {
		// With type 2 and an empty field, the screen answers with a toast and the query goes no
		// further.
		ElectricityActivity activity = start(ElectricityActivity.class, new Intent().putExtra("type", 2));
		click(activity, R.id.btn_query);
		assertEquals("请输入查询账单号", waitForToast());
		activity = start(ElectricityActivity.class, new Intent().putExtra("type", 1));
		((EditText) activity.findViewById(R.id.edit_bill)).setText("W1002");
		click(activity, R.id.btn_query);
		// W1002 is expected to have no arrears: the test waits for the reply's toast and checks
		// that no detail screen was started.
		waitFor(() -> "该账单没有欠费".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void payingOneWaterBillLeavesItUnpaidWhenUnionPayAnswersUnpaid() throws Exception {
		QueryDetailActivity screen = start(QueryDetailActivity.class, query(1, "W1001"));
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// Pays a single row rather than the whole bill. The order intent carries that row's
		// amount, 45.6, and an order id that the stub records as unpaid.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_pay).performClick();
		Intent order = waitForStart(screen);
		assertEquals("45.6", order.getStringExtra("money"));
		String orderId = order.getStringExtra("orderid");
		assertFalse(CityService.ORDERS.get(orderId).getBoolean("paid"));

		OrderActivity pay = start(OrderActivity.class, order);
		assertEquals("水费账单", text(pay, R.id.tv_name));
		click(pay, R.id.btn_pay);
		unionPay(pay);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("支付失败！", shadowOf(dialog).getMessage().toString());
		answerOk(dialog);
		assertFalse(pay.isFinishing());
		assertFalse(CityService.ORDERS.get(orderId).getBoolean("paid"));
	}

	@Test
	public void aPaidOrderForAllPowerBillsClosesTheScreensAndSettlesTheBill() throws Exception {
		QueryDetailActivity screen = start(QueryDetailActivity.class, query(2, "P2001"));
		// The detail screen's own pay button pays all entries at once, and for P2001 the order is
		// expected to carry 227.2.
		click(screen, R.id.btn_pay);
		Intent order = waitForStart(screen);
		assertEquals("227.2", order.getStringExtra("money"));
		OrderActivity pay = start(OrderActivity.class, order);
		click(pay, R.id.btn_pay);
		PayActivity.setAnswerForTest("success");
		unionPay(pay);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("支付成功！", shadowOf(dialog).getMessage().toString());
		answerOk(dialog);
		assertTrue(pay.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		// The detail screen learns of the payment only through its activity result, which has to
		// be handed over by hand; RESULT_OK makes it finish.
		shadowOf(screen).receiveResult(order, Activity.RESULT_OK, null);
		assertTrue(screen.isFinishing());

		// The order is marked paid on the stub by a direct call, after which a fresh query of
		// P2001 must end in the no-arrears toast.
		CityService.pay(order.getStringExtra("orderid"));
		ElectricityActivity again = start(ElectricityActivity.class, new Intent().putExtra("type", 2));
		((EditText) again.findViewById(R.id.edit_bill)).setText("P2001");
		click(again, R.id.btn_query);
		waitFor(() -> "该账单没有欠费".equals(ShadowToast.getTextOfLatestToast()));
	}
}
