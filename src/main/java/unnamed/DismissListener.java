/*
 * Handles a click by dismissing only the dialog. The activity passed in is kept in a field but
 * stays open, unlike with DismissAndFinishListener.
 */
package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

/**
 * 消除监听
 */
public final class DismissListener implements View.OnClickListener {
    
    final PayActivity activity;
    final PayDialog dialog;
    
    /**
     * 构造
     */
    public DismissListener(PayActivity payActivity, PayDialog dialog) {
        activity= payActivity;
        this.dialog= dialog;
    }
    
    /**
     * 点击事件
     */
    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
