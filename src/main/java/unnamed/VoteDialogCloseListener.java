/*
 * Dismisses the activity's praise dialog when its icon is clicked, so praiseDialog must be set by
 * then.
 */
package unnamed;

import android.view.View;

/**
 * 点赞Dialog图标点击事件：关闭Dialog
 * 
 */
class VoteDialogCloseListener implements View.OnClickListener {
	final VoteDialogListener owner;

	VoteDialogCloseListener(VoteDialogListener collectClickListener) {
		this.owner = collectClickListener;
	}

	@Override
	public void onClick(View v) {
		owner.activity.praiseDialog.dismiss();

	}

}
