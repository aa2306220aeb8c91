/*
 * Handles a click by dismissing the dialog first and then finishing the activity, so the dialog is
 * closed before its activity goes away.
 */
package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

/**
 * 退出监听
 */
public final class DismissAndFinishListener implements View.OnClickListener {
    
    final PayActivity activity;
    final PayDialog dialog;
    
    public DismissAndFinishListener(PayActivity payActivity, PayDialog dialog) {
        activity = payActivity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
		this.activity.finish();
    }
}
