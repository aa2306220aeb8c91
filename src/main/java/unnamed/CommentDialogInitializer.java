/*
 * Wires the comment input of a dialog's view into WinnerDetailActivity: the activity keeps the
 * edit field and send button in its own fields and receives their focus and click events.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.R;
import com.drarenix.weather.market.WinnerDetailActivity;

public class CommentDialogInitializer implements DialogListener {

    final WinnerDetailActivity activity;

    public CommentDialogInitializer(WinnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setOnDialogListener(View view) {
        // 发表评论
        activity.commentEdit = (EditText) view.findViewById(R.id.news_send_comment_edit);
        // ShareConfirmListener reads this same field and ShareCancelListener clears it.
        activity.commentEdit.setOnFocusChangeListener(activity);
        activity.sendCommentButton = (Button) view.findViewById(R.id.news_send_comment_btn);
        activity.sendCommentButton.setOnClickListener(activity);
    }

}
