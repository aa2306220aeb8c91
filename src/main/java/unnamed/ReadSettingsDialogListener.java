/*
 * Binds the reading-settings dialog of the news detail screen. The font size, line spacing, day,
 * night, OK and cancel controls all forward their clicks to the activity. The spacing icons and
 * views are stored on the activity so its handlers can reach them. The brightness seek bar starts
 * at the value BrightnessManager reports.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.drarenix.weather.R;
import com.drarenix.weather.news.NewsDetailActivity3;

public class ReadSettingsDialogListener implements DialogListener {

	final NewsDetailActivity3 activity;

	public ReadSettingsDialogListener(NewsDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View dialog) {
		Button fontBigBtn = (Button) dialog
				.findViewById(R.id.news_readset_big_btn);
		fontBigBtn.setOnClickListener(activity);
		Button fontSmallBtn = (Button) dialog
				.findViewById(R.id.news_readset_small_btn);
		fontSmallBtn.setOnClickListener(activity);

		// These assignments must come before the updateSpaceButtons call below, which runs with
		// the activity's current spaceSizeType once the activity holds this dialog's views.
		activity.spaceIcon1 = dialog
				.findViewById(R.id.news_readset_line_view_1);
		activity.spaceIcon2 = dialog
				.findViewById(R.id.news_readset_line_view_2);
		activity.spaceIcon3 = dialog
				.findViewById(R.id.news_readset_line_view_3);

		activity.spaceView1 = dialog.findViewById(R.id.news_readset_space_view_1);
		activity.spaceView1.setOnClickListener(activity);
		activity.spaceView2 = dialog.findViewById(R.id.news_readset_space_view_2);
		activity.spaceView2.setOnClickListener(activity);
		activity.spaceView3 = dialog.findViewById(R.id.news_readset_space_view_3);
		activity.spaceView3.setOnClickListener(activity);

		// Called once while binding, so the dialog opens with the spacing controls in the
		// activity's current state.
		activity.updateSpaceButtons(activity.spaceSizeType);

		Button okButton = (Button) dialog.findViewById(R.id.news_readset_ok_btn);
		okButton.setOnClickListener(activity);
		Button cancelButton = (Button) dialog
				.findViewById(R.id.news_readset_cancel_btn);
		cancelButton.setOnClickListener(activity);

		dialog.findViewById(R.id.news_readset_day_btn).setOnClickListener(activity);
		dialog.findViewById(R.id.news_readset_night_btn).setOnClickListener(activity);

		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.news_readset_seekBar);
		BrightnessManager bManager = new BrightnessManager(activity);
		int brightness = bManager.getSystemBrightness();
		// The bar spans 0 to 255; SeekBar clamps a progress value outside that range to its ends.
		seekBar.setMax(255);
		seekBar.setProgress(brightness);
		// The change listener receives this object rather than the activity.
		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
	}

}
