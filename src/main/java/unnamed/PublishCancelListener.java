/*
 * Closes the edit screen's confirmation dialog without submitting anything.
 */
package unnamed;

import android.view.View;

/**
 * 爆料取消监听器
 * 
 */
class PublishCancelListener implements View.OnClickListener {

	final PublishDialogListener owner;

	PublishCancelListener(PublishDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.loginDialog.dismiss();
	}
}
