/*
 * Fills the add-picture dialog. It sets the title and routes the take-photo, pick-from-local and
 * cancel buttons to the edit activity's own click handler. That handler must tell the three
 * buttons apart by view id, since they share one listener.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.daily.DailyEditActivity;

public class PhotoPickerDialogInitializer implements DialogListener {
	@Override
	public void setOnDialogListener(View dialogView) {
		TextView title = (TextView) dialogView
				.findViewById(R.id.dialog_photograph_title_text);
		title.setText("添加图片");
		Button takePhotoButton = (Button) dialogView
				.findViewById(R.id.dialog_photograph_btn);
		takePhotoButton.setOnClickListener(activity);
		Button selectFromLocalButton = (Button) dialogView
				.findViewById(R.id.dialog_pic_btn);
		selectFromLocalButton.setOnClickListener(activity);
		Button cancelButton = (Button) dialogView
				.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(activity);
	}

	public PhotoPickerDialogInitializer(final DailyEditActivity activity2) {
		activity = activity2;
	}

	final DailyEditActivity activity;
}
