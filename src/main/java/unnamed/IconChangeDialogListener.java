/*
 * Fills a confirmation dialog asking whether to use the new avatar, attaching an
 * IconSourceClickListener to OK and an IconDialogCancelListener to cancel. The intent given here
 * is passed on to the OK listener, which reads the picked image's URI from it in pick mode 2.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.user.EditUserInfoActivity;

public class IconChangeDialogListener implements DialogListener {

    final EditUserInfoActivity activity;
    /**
     * Read only by the OK listener and only when pickMode is 2.
     */
    private final Intent intent;

    public IconChangeDialogListener(EditUserInfoActivity activity,
            Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void setOnDialogListener(View view) {
        ((TextView) view.findViewById(R.id.msg_text)).setText("是否更换此头像");

        Button okBtn = (Button) view.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new IconSourceClickListener(this, intent));

        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new IconDialogCancelListener(this));

    }
}
