/*
 * Cancel button of the share dialog: closes the dialog and clears the comment field, so the typed
 * comment is dropped without sharing.
 */
package unnamed;

import android.view.View;

class ShareCancelListener implements View.OnClickListener {
    final ShareDialogInitializer2 initializer;

    ShareCancelListener(ShareDialogInitializer2 initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View view) {
        initializer.activity.loginAgainDialog.dismiss();
        initializer.activity.commentEdit.setText("");
    }
}
