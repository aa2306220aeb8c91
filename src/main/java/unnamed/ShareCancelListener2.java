/*
 * Closes the share prompt and clears the typed comment, so declining to share also leaves the
 * comment box empty.
 */
package unnamed;

import android.view.View;

class ShareCancelListener2 implements View.OnClickListener {

	final ShareDialogListener2 owner;

	ShareCancelListener2(ShareDialogListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.loginAgainDialog.dismiss();
		// 取消分享之后立即清空评论
		owner.activity.commentInput.setText("");
	}
}
