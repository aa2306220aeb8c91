/*
 * Cancel on the share prompt only dismisses DailyPreviewActivity's loginDialog.
 */
package unnamed;

import android.view.View;

class SharePromptCancelListener implements android.view.View.OnClickListener {
	  final SharePromptDialogListener dialog;

	  SharePromptCancelListener(SharePromptDialogListener dialo) {
	   dialog = dialo;
	  }

	  @Override
	  public void onClick(View v) {
	   dialog.activity.loginDialog.dismiss();
	  }
	 }
