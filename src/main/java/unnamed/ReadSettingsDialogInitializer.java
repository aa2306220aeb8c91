/*
 * Fills the reading-settings dialog of the detail screen. Most buttons send clicks to the
 * activity, which tells them apart by view id. The spacing lines and options are stored into
 * activity fields, and the current spacing choice is highlighted. The brightness bar starts at the
 * system brightness and drives FontSizeSeekListener.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.drarenix.weather.R;
import com.drarenix.weather.daily.DailyDetailActivity;

public class ReadSettingsDialogInitializer implements DialogListener {

	@Override
	public void setOnDialogListener(View fileView) {
		Button plusButton = (Button) fileView
				.findViewById(R.id.news_readset_big_btn);
		plusButton.setOnClickListener(activity);
		Button reduceButton = (Button) fileView
				.findViewById(R.id.news_readset_small_btn);
		reduceButton.setOnClickListener(activity);
		activity.spaceOneIcon = fileView
				.findViewById(R.id.news_readset_line_view_1);
		activity.spaceTwoIcon = fileView
				.findViewById(R.id.news_readset_line_view_2);
		activity.spaceThreeIcon = fileView
				.findViewById(R.id.news_readset_line_view_3);
		activity.spaceOneView = fileView
				.findViewById(R.id.news_readset_space_view_1);
		activity.spaceOneView.setOnClickListener(activity);
		activity.spaceTwoView = fileView
				.findViewById(R.id.news_readset_space_view_2);
		activity.spaceTwoView.setOnClickListener(activity);
		activity.spaceThreeView = fileView
				.findViewById(R.id.news_readset_space_view_3);
		activity.spaceThreeView.setOnClickListener(activity);
		// Marks the saved spacing choice; it runs after all six spacing views have been stored in
		// the activity.
		activity.highlightSpaceOption(activity.spaceSizeType);
		Button submitButton = (Button) fileView
				.findViewById(R.id.news_readset_ok_btn);
		submitButton.setOnClickListener(activity);
		Button cancelButton = (Button) fileView
				.findViewById(R.id.news_readset_cancel_btn);
		cancelButton.setOnClickListener(activity);
		View dayView = fileView.findViewById(R.id.news_readset_day_btn);
		dayView.setOnClickListener(activity);
		View nightView = fileView
				.findViewById(R.id.news_readset_night_btn);
		nightView.setOnClickListener(activity);
		SeekBar seekBarBrightness = (SeekBar) fileView
				.findViewById(R.id.news_readset_seekBar);
		BrightnessManager brightnessManager = new BrightnessManager(activity);
		int seekbarValue = brightnessManager.getSystemBrightness();
		// The bar's 0 to 255 range matches the system brightness scale, so the system value maps
		// straight onto it.
		seekBarBrightness.setMax(255);
		seekBarBrightness.setProgress(seekbarValue);
		// The listener is attached after setProgress, so setting the starting value does not
		// change brightness.
		seekBarBrightness.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
	}

	public ReadSettingsDialogInitializer(final DailyDetailActivity activity2) {
		activity = activity2;
	}

	final DailyDetailActivity activity;
}
