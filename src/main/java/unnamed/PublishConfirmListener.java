/*
 * Submits the edit first and then closes the confirmation dialog that the activity stores as
 * loginDialog.
 */
package unnamed;

import android.view.View;

/**
 * 爆料确定监听器
 *
 */
class PublishConfirmListener implements View.OnClickListener {

	final PublishDialogListener owner;

	PublishConfirmListener(PublishDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.submit();
		owner.activity.loginDialog.dismiss();
	}
}
