/*
 * Stores the praise dialog's image in the activity's praiseIcon field and makes tapping it close
 * the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.daily.DailyDetailActivity;

public class VoteDialogInitializer implements DialogListener {
	@Override
	public void setOnDialogListener(View v) {
		activity.praiseIcon = (ImageView) v.findViewById(R.id.vote_dialog_image);
		activity.praiseIcon
				.setOnClickListener(new VoteDialogDismissListener(this));
	}

	public VoteDialogInitializer(final DailyDetailActivity activity2) {
		activity = activity2;
	}

	final DailyDetailActivity activity;
}
