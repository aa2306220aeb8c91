/*
 * Runs a payment through the UnionPay PayActivity and reports its result. startPay launches that
 * activity for a result with request code 90103. The hosting activity must pass its
 * onActivityResult arguments to handlePayResult, which turns the returned pay_result into an
 * alert. On success, the alert's button finishes the activity with RESULT_OK through
 * PayResultClickListener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UnionPayHelper {

    Activity activity;

    public UnionPayHelper(Activity act) {
        this.activity = act;
    }

    public void handlePayResult(int requestCode, int resultCode, Intent data) {
        // Calls with any other request code, or with null data, are ignored.
        if (requestCode == 90103 && data != null) {
            // A pay_result other than success, fail or cancel, compared without case, leaves the
            // message empty.
            String text = "";
            String result = data.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                text = "支付成功！";
            } else if (result.equalsIgnoreCase("fail")) {
                text = "支付失败！";
            } else if (result.equalsIgnoreCase("cancel")) {
                text = "用户取消了支付";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle("支付结果通知");
            builder.setMessage(text);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定",
                    new PayResultClickListener(this, result));
            builder.create().show();
        }
    }

    public void startPay(String payData) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("paydata", payData);
        intent.putExtra("reqOriginalId", 2);
        intent.putExtra("UseTestMode", true);
        intent.putExtra("ex_mode", "01");
        // Must be the same request code that handlePayResult checks.
        activity.startActivityForResult(intent, 90103);
    }

}
