/*
 * Stand-in for the UnionPay payment plug-in's PayActivity (com.unionpay.uppay), a billing
 * service. unnamed.UnionPayHelper starts it for result 90103 with the extras paydata,
 * reqOriginalId, UseTestMode and ex_mode. No payment is made here: it finishes at once with the
 * extra pay_result "fail" (unpaid). Only a test's own call of setAnswerForTest ("success" or
 * "cancel") makes the next payment answer otherwise; after that it answers "fail" again.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	private static String answer = "fail";

	/** Test only: the answer of the next payment. */
	public static void setAnswerForTest(String nextAnswer) {
		answer = nextAnswer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", answer));
		answer = "fail";
		finish();
	}
}
