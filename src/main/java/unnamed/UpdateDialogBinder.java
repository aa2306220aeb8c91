/*
 * Puts UpdateManager's prepared update message into the yes/no dialog. It attaches the OK and
 * cancel listeners, which both reach the manager through this binder's outer field.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;

class UpdateDialogBinder implements DialogListener {
	final UpdateManager outer;

	UpdateDialogBinder(UpdateManager _upMgr) {
		outer = _upMgr;
	}
	
	@Override
	public void setOnDialogListener(View view) {
		TextView tv = (TextView) view.findViewById(R.id.msg_text);
		// updateMessage is built by checkUpdate before showUpdateDialog creates this dialog.
		tv.setText(outer.updateMessage);
		((Button) view.findViewById(R.id.ok_btn)).setOnClickListener(new UpdateOkListener(this));
		((Button) view.findViewById(R.id.cancel_btn)).setOnClickListener(new UpdateCancelListener(this));
	}
	
}
