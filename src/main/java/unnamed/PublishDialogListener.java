/*
 * Fills a shared confirm layout as the submit prompt for the edit screen. It sets the title,
 * message and ok label, and attaches listeners that either submit or cancel; both then close the
 * activity's loginDialog.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.people.PeopleEditActivity;

/**
 * 爆料确认对话框监听器
 * 
 */
public class PublishDialogListener implements DialogListener {

	final PeopleEditActivity activity;

	public PublishDialogListener(PeopleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View dialog) {
		// 标题
		TextView title = (TextView) dialog.findViewById(R.id.login_again_title_text);
		title.setText("民生爆料");

		// 提示语
		TextView msg = (TextView) dialog.findViewById(R.id.login_again_msg_text);
		msg.setText("是否提交您爆料的新闻？");

		// 确定按钮
		Button okBtn = (Button) dialog.findViewById(R.id.login_again_ok_btn);
		// Both listeners receive this object and reach the activity through its field.
		okBtn.setOnClickListener(new PublishConfirmListener(this));
		okBtn.setText("确定");

		// 取消按钮
		Button cancelBtn = (Button) dialog.findViewById(R.id.login_again_cancel_btn);
		// The cancel button's text is left as the layout defines it.
		cancelBtn.setOnClickListener(new PublishCancelListener(this));
	}
}
