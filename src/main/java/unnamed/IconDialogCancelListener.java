/*
 * Closes the activity's confirmDialog on cancel, reaching the activity through the owning
 * IconChangeDialogListener.
 */
package unnamed;

import android.view.View;

class IconDialogCancelListener implements View.OnClickListener {
    final IconChangeDialogListener dialogListener;

    IconDialogCancelListener(IconChangeDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        dialogListener.activity.confirmDialog.dismiss();
    }
}
