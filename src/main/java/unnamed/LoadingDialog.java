package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.drarenix.weather.R;

/** The modal "loading" box shown while a request runs. */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.loading_dialog);
		setContentView(R.layout.loading_dialog);
		setCanceledOnTouchOutside(false);
	}
}
