/*
 * Fills the exit dialog's content view. It sets the fixed prompt text, makes the confirm button
 * finish the BaseUmActivity and makes the cancel button dismiss its exitDialog. Both button
 * listeners reach the activity through this object.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;

public class UmExitDialogListener implements DialogListener {
	
	final BaseUmActivity activity;
	public UmExitDialogListener(BaseUmActivity activity){
		this.activity=activity;
	}
	@Override
	public void setOnDialogListener(View arg0) {
		((TextView)arg0.findViewById(R.id.msg_text)).setText("是否退出无线厦门客户端？");
		((Button)arg0.findViewById(R.id.ok_btn)).setOnClickListener(new UmExitConfirmListener(this));
		((Button)arg0.findViewById(R.id.cancel_btn)).setOnClickListener(new UmExitCancelListener(this));
	}

}
