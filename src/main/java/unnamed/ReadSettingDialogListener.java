/*
 * Wires the reading-settings dialog to a HotDetailActivity3. The activity handles clicks on the
 * text size, spacing, ok, cancel, day and night controls. The three spacing icons and option views
 * are stored on the activity, so it can redraw the selection, and it is shown at once for the
 * current spaceSizeType. The brightness seek bar runs from 0 to 255 and starts at the system
 * brightness, and FontSizeSeekListener2 applies later changes.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.drarenix.weather.R;
import com.drarenix.weather.hot.HotDetailActivity3;

public class ReadSettingDialogListener implements DialogListener {
	final HotDetailActivity3 activity;

	public ReadSettingDialogListener(HotDetailActivity3 activity) {
		this.activity = activity;
	}

	public void setOnDialogListener(View dialogView) {
		((Button) dialogView.findViewById(R.id.news_readset_big_btn))
				.setOnClickListener(activity);
		((Button) dialogView.findViewById(R.id.news_readset_small_btn))
				.setOnClickListener(activity);
		// The spacing icons are stored before updateSpaceOptions runs, since that call reads them
		// from the activity.
		activity.spaceIconSmall = dialogView
				.findViewById(R.id.news_readset_line_view_1);
		activity.spaceIconMedium = dialogView
				.findViewById(R.id.news_readset_line_view_2);
		activity.spaceIconLarge = dialogView
				.findViewById(R.id.news_readset_line_view_3);
		activity.spaceOptionView1 = dialogView
				.findViewById(R.id.news_readset_space_view_1);
		activity.spaceOptionView1.setOnClickListener(activity);
		activity.spaceOptionView2 = dialogView
				.findViewById(R.id.news_readset_space_view_2);
		activity.spaceOptionView2.setOnClickListener(activity);
		activity.spaceOptionView3 = dialogView
				.findViewById(R.id.news_readset_space_view_3);
		activity.spaceOptionView3.setOnClickListener(activity);
		// Marks the spacing already in use as soon as the dialog opens.
		activity.updateSpaceOptions(activity.spaceSizeType);
		// --------设置 完成 和 取消 按钮--------
		((Button) dialogView.findViewById(R.id.news_readset_ok_btn))
				.setOnClickListener(activity);
		((Button) dialogView.findViewById(R.id.news_readset_cancel_btn))
				.setOnClickListener(activity);
		// --------设置 白天 和 夜晚 模式--------
		dialogView.findViewById(R.id.news_readset_day_btn).setOnClickListener(
				activity);
		dialogView.findViewById(R.id.news_readset_night_btn)
				.setOnClickListener(activity);
		SeekBar screenBriseekBar = (SeekBar) dialogView
				.findViewById(R.id.news_readset_seekBar);
		BrightnessManager brightness = new BrightnessManager(activity);
		int currentBrightless = brightness.getSystemBrightness();
		// The maximum is set before the progress, so a system brightness up to 255 is not clipped
		// to the default maximum.
		screenBriseekBar.setMax(255);
		// The starting value is set before the listener is attached, so opening the dialog does
		// not disable auto brightness or change the screen.
		screenBriseekBar.setProgress(currentBrightless);
		screenBriseekBar
				.setOnSeekBarChangeListener(new FontSizeSeekListener2(this));
	}
}
