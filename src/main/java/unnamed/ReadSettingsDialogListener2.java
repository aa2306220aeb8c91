/*
 * Binds the reading settings dialog to the detail screen. Font size, spacing, ok, cancel and
 * day/night controls forward their clicks to the activity. The spacing icons and options are
 * stored on the activity so it can highlight the current choice. The brightness slider starts at
 * the system brightness, and its changes go through BrightnessSeekListener, which reaches the
 * activity through this object.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.drarenix.weather.R;
import com.drarenix.weather.people.PeopleDetailActivity;

/**
 * 阅读设置对话框监听器
 * 
 */
public class ReadSettingsDialogListener2 implements DialogListener {

	final PeopleDetailActivity activity;

	public ReadSettingsDialogListener2(PeopleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View dialog) {

		// 初始化文字大小按钮
		((Button) dialog.findViewById(R.id.news_readset_big_btn))
				.setOnClickListener(activity);
		((Button) dialog.findViewById(R.id.news_readset_small_btn))
				.setOnClickListener(activity);

		// 初始化行间距图标
		activity.spaceIcon1 = dialog
				.findViewById(R.id.news_readset_line_view_1);
		// All three icons are assigned before the highlight call below, which runs with the
		// activity's current spacing type.
		activity.spaceIcon2 = dialog
				.findViewById(R.id.news_readset_line_view_2);
		activity.spaceIcon3 = dialog
				.findViewById(R.id.news_readset_line_view_3);

		// 初始化行间距相关选项
		activity.spaceOption1 = dialog
				.findViewById(R.id.news_readset_space_view_1);
		activity.spaceOption1.setOnClickListener(activity);
		activity.spaceOption2 = dialog
				.findViewById(R.id.news_readset_space_view_2);
		activity.spaceOption2.setOnClickListener(activity);
		activity.spaceOption3 = dialog
				.findViewById(R.id.news_readset_space_view_3);
		activity.spaceOption3.setOnClickListener(activity);

		// 高亮显示相应行间距
		activity.highlightSpacingOption(activity.spaceSizeType);

		// 初始化确定按钮
		Button okBtn = (Button) dialog.findViewById(R.id.news_readset_ok_btn);
		okBtn.setOnClickListener(activity);

		// 初始化取消按钮
		Button cancelBtn = (Button) dialog
				.findViewById(R.id.news_readset_cancel_btn);
		cancelBtn.setOnClickListener(activity);

		// 初始化日间/夜间模式选项
		dialog.findViewById(R.id.news_readset_day_btn).setOnClickListener(
				activity);
		dialog.findViewById(R.id.news_readset_night_btn).setOnClickListener(
				activity);

		// 屏幕亮度初始化
		SeekBar mSeekBar = (SeekBar) dialog.findViewById(R.id.news_readset_seekBar);
		int systemBrightness = new BrightnessManager(activity)
				.getSystemBrightness();
		// A maximum of 255 maps the system brightness value directly onto the slider; the seek
		// listener ignores values of 33 and below.
		mSeekBar.setMax(255);
		// The progress is set before the listener is attached, so the initial value does not
		// trigger a brightness change.
		mSeekBar.setProgress(systemBrightness);
		mSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
	}
}
