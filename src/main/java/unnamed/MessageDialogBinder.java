/*
 * Shows the given message in the dialog view. It wires the OK and cancel buttons to listeners that
 * reach the login activity through this binder's activity field.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.user.LoginActivity;

/**
	 * 提示对话框，含确定与取消按钮
	 */
	public class MessageDialogBinder implements DialogListener{
		final LoginActivity activity;
		private final String message;
		
		public MessageDialogBinder(LoginActivity activity2, String msg) {
			this.activity = activity2;
			message = msg;
		}

		@Override
		public void setOnDialogListener(View view) {
			// 初始化点击事件
			TextView msgText = (TextView) view.findViewById(R.id.msg_text);
			msgText.setText(message);
			
			Button okBtn = (Button) view.findViewById(R.id.ok_btn);
			// OK closes the dialog, then asks the activity to send a code and show its login-again
			// dialog.
			okBtn.setOnClickListener(new OkClickListener(this));

			Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
			cancelBtn.setOnClickListener(new CancelClickListener4(this));
		
		}

	}
