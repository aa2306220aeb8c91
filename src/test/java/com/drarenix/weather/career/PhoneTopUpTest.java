/*
 * Walks the phone top-up flow against the stub server. The inquiry reads a number's arrears and
 * opens the pay screen, and a chosen amount becomes an order. A successful UnionPay answer then
 * closes the screens one by one through their activity results, and once the stub settles the
 * order the number's balance rises.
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
import android.widget.RadioButton;

import com.drarenix.weather.R;
import com.drarenix.weather.career.phone.PhoneInuiryActivity;
import com.drarenix.weather.career.phone.PhoneOrderActivity;
import com.drarenix.weather.career.phone.PhonePayActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.CityService;

@RunWith(RobolectricTestRunner.class)
public class PhoneTopUpTest extends CityTestSupport {

	/**
	 * Types the number and taps inquiry, then returns the intent that the reply starts.
	 */
	private Intent inquire(PhoneInuiryActivity inquiry, String mobile) throws Exception {
		((EditText) inquiry.findViewById(R.id.edit_phone)).setText(mobile);
		click(inquiry, R.id.btn_inquiry);
		return waitForStart(inquiry);
	}

	@Test
	public void theInquiryShowsTheArrearsOfTheNumber() throws Exception {
		Intent pay = inquire(start(PhoneInuiryActivity.class, new Intent()), "13800000001");
		assertEquals(PhonePayActivity.class.getName(), pay.getComponent().getClassName());
		// 13800000001 is expected to be in arrears, so the pay screen shows the amount owed, makes
		// the 100 option unclickable and preselects 200.
		assertTrue(pay.getBooleanExtra("arrears", false));
		PhonePayActivity screen = start(PhonePayActivity.class, pay);
		assertTrue(text(screen, R.id.tv_arrears).contains("已欠费-135.50元"));
		assertFalse(screen.findViewById(R.id.radio_100).isClickable());
		assertTrue(((RadioButton) screen.findViewById(R.id.radio_200)).isChecked());
	}

	@Test
	public void aPaidRechargeClosesTheTopUpScreensAndRaisesTheBalance() throws Exception {
		PhoneInuiryActivity inquiry = start(PhoneInuiryActivity.class, new Intent());
		Intent payIntent = inquire(inquiry, "13800000002");
		PhonePayActivity pay = start(PhonePayActivity.class, payIntent);
		((RadioButton) pay.findViewById(R.id.radio_50)).setChecked(true);
		click(pay, R.id.btn_pay);
		Intent order = waitForStart(pay);
		assertEquals("50", order.getStringExtra("money"));
		PhoneOrderActivity orderScreen = start(PhoneOrderActivity.class, order);
		assertEquals("13800000002", text(orderScreen, R.id.tv_bill));
		click(orderScreen, R.id.btn_pay);
		PayActivity.setAnswerForTest("success");
		unionPay(orderScreen);
		answerOk(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Activity.RESULT_OK, shadowOf(orderScreen).getResultCode());
		// Each result is handed back by hand: the order screen's RESULT_OK finishes the pay screen
		// with RESULT_OK, and that in turn finishes the inquiry.
		shadowOf(pay).receiveResult(order, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		assertTrue(pay.isFinishing());
		shadowOf(inquiry).receiveResult(payIntent, Activity.RESULT_OK, null);
		assertTrue(inquiry.isFinishing());

		CityService.pay(order.getStringExtra("orderid"));
		// Once CityService.pay settles the 50 order, the stub's balance for this number is
		// expected to be 70.
		assertEquals(70, CityService.MOBILES.get("13800000002").getDouble("balance"), 0);
	}
}
