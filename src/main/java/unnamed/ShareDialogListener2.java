/*
 * Fills a shared confirm layout as the share prompt for the detail screen. It sets the title,
 * message and ok label, and attaches confirm and cancel listeners that reach the activity through
 * this object. Both listeners close the activity's loginAgainDialog, not the view passed in here.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.people.PeopleDetailActivity;

public class ShareDialogListener2 implements DialogListener {

    final PeopleDetailActivity activity;

    public ShareDialogListener2(PeopleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setOnDialogListener(View dialog) {
        // 标题
        TextView title = (TextView) dialog.findViewById(R.id.login_again_title_text);
        title.setText("分享");

        // 提示语
        TextView msg = (TextView) dialog.findViewById(R.id.login_again_msg_text);
        msg.setText("是否分享您的评论？");

        // 确定按钮
        Button okBtn = (Button) dialog.findViewById(R.id.login_again_ok_btn);
        // The confirm listener reads the activity's commentInput, so the comment dialog listener
        // must already have run before this button is pressed.
        okBtn.setOnClickListener(new ShareConfirmListener2(this));
        okBtn.setText("确定");

        // 取消按钮
        Button cancelBtn = (Button) dialog.findViewById(R.id.login_again_cancel_btn);
        // Cancel also clears the comment box, and the button keeps its layout text.
        cancelBtn.setOnClickListener(new ShareCancelListener2(this));
    }
}
