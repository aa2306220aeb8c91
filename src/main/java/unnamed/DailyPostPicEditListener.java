/*
 * Wires the photo-description dialog for DailyPostPicActivity. It stores the dialog's input and
 * send button on the activity, prefills the input when editing, and routes focus and click events
 * back to the activity.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.R;
import com.drarenix.weather.daily.DailyPostPicActivity;

public class DailyPostPicEditListener implements DialogListener {
	DailyPostPicActivity activity;
	
	public DailyPostPicEditListener(DailyPostPicActivity activity) {
		this.activity =  activity;
	}
	
	@Override
	public void setOnDialogListener(View view) {
		// The views are kept on the activity so that its own listeners can read them later.
		activity.commentInput = (EditText) view.findViewById(R.id.news_send_comment_edit);
		// 在修改编辑的情况下需要把修改的文字带进来
		if(activity.title != null){
			activity.commentInput.setText(activity.title);
		}
		activity.commentInput.setOnFocusChangeListener(activity);
		activity.commentInput.setHint("请输入照片描述");
		activity.sendButton = (Button) view.findViewById(R.id.news_send_comment_btn);
		activity.sendButton.setOnClickListener(activity);
	}
}
