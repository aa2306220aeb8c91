/*
 * Fills in the photo dialog for the edit screen by setting its title text and sending clicks on
 * the camera, gallery and cancel buttons to the activity itself.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.people.PeopleEditActivity;

/**
 * 添加图片对话框监听器
 * 
 */
public class AddPhotoDialogListener implements DialogListener {

	/**
	 * Receives every button click from the dialog; passing it to setOnClickListener compiles only
	 * because the activity implements View.OnClickListener.
	 */
	final PeopleEditActivity activity;

	public AddPhotoDialogListener(PeopleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View dialog) {
		// 标题
		TextView title = (TextView) dialog.findViewById(R.id.dialog_photograph_title_text);
		title.setText("添加图片");

		// 拍照按钮事件
		((Button) dialog.findViewById(R.id.dialog_photograph_btn)).setOnClickListener(activity);

		// 从相册选择按钮事件
		((Button) dialog.findViewById(R.id.dialog_pic_btn)).setOnClickListener(activity);

		// 取消按钮事件
		((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(activity);
	}
}
