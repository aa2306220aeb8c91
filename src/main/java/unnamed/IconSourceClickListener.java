/*
 * On OK, starts cropping the chosen image to an avatarSize square and then closes the confirm
 * dialog. The source depends on the activity's pickMode: 1 uses avatar.png in avatarDir, 2 uses
 * the data URI of the stored intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drarenix.weather.user.EditUserInfoActivity;

import java.io.File;

class IconSourceClickListener implements View.OnClickListener {
    final IconChangeDialogListener dialogListener;
    private final Intent intent;

    IconSourceClickListener(IconChangeDialogListener dialogListener,
            Intent intent) {
        this.dialogListener = dialogListener;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        // Any other pickMode starts no crop, yet the dialog is still dismissed below.
        if (dialogListener.activity.pickMode == 1) {
            Uri imageUri = Uri
                    .fromFile(new File(EditUserInfoActivity.avatarDir, "avatar.png"));
            dialogListener.activity.cropImage(imageUri,
                    dialogListener.activity.avatarSize,
                    dialogListener.activity.avatarSize, 22);

        } else if (dialogListener.activity.pickMode == 2) {
            // Requires a non-null intent whenever pickMode is 2.
            Uri uri = intent.getData();
            dialogListener.activity.cropImage(uri,
                    dialogListener.activity.avatarSize,
                    dialogListener.activity.avatarSize, 22);
        }

        dialogListener.activity.confirmDialog.dismiss();
    }
}
