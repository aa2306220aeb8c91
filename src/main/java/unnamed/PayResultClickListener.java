/*
 * Button handler of the payment-result alert. It always dismisses the dialog, and only for a
 * success result does it set RESULT_OK on the owning activity and finish it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

class PayResultClickListener implements DialogInterface.OnClickListener {
    final UnionPayHelper owner;
    private final String payResult;

    PayResultClickListener(UnionPayHelper view, String s) {
        this.owner = view;
        this.payResult = s;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The comparison ignores case. Any other result, such as fail or cancel, leaves the
        // activity open.
        if (payResult.equalsIgnoreCase("success")) {
            owner.activity.setResult(Activity.RESULT_OK);
            owner.activity.finish();
        }
    }
}
