package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.drarenix.weather.R;

/**
 * Shown by NewsHandler when the aquarius check says the service is not open for the user.
 */
public class BaoPingDialog extends Dialog {

	public BaoPingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView text = new TextView(context);
		text.setText(R.string.baoping_msg);
		text.setPadding(30, 30, 30, 30);
		setContentView(text);
		setCanceledOnTouchOutside(true);
	}
}
