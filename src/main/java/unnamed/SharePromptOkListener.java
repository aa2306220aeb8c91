/*
 * OK on the share prompt submits the preview through DailyPreviewActivity, then dismisses its
 * loginDialog.
 */
package unnamed;

import android.view.View;

/**
 * 预览的完成
 * */
 
 class SharePromptOkListener implements android.view.View.OnClickListener {
  final SharePromptDialogListener dialog;

  SharePromptOkListener(SharePromptDialogListener dialo) {
   dialog = dialo;
  }

  @Override
  public void onClick(View v) {
   dialog.activity.submitPreview();
   
   dialog.activity.loginDialog.dismiss();
  }
 }
