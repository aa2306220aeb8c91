/*
 * Binds the reading settings dialog to WinnerDetailActivity. The size, spacing, confirm, cancel
 * and day/night controls report clicks to the activity, and the spacing views are stored in
 * activity fields. The seek bar drives screen brightness through FontSizeSeekListener3.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.drarenix.weather.R;
import com.drarenix.weather.market.WinnerDetailActivity;

public class ReadSettingsDialogInitializer2 implements DialogListener {

    final WinnerDetailActivity activity;

    public ReadSettingsDialogInitializer2(WinnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setOnDialogListener(View view) {
        ((Button)view.findViewById(R.id.news_readset_big_btn)).setOnClickListener(activity);
        ((Button)view.findViewById(R.id.news_readset_small_btn)).setOnClickListener(activity);

        // Kept in activity fields, these views outlive this method; only the spaceView ones get
        // click listeners.
        activity.spaceIcon1 = view.findViewById(R.id.news_readset_line_view_1);
        activity.spaceIcon2 = view.findViewById(R.id.news_readset_line_view_2);
        activity.spaceIcon3 = view.findViewById(R.id.news_readset_line_view_3);
        activity.spaceView1 = view.findViewById(R.id.news_readset_space_view_1);
        activity.spaceView1.setOnClickListener(activity);
        activity.spaceView2 = view.findViewById(R.id.news_readset_space_view_2);
        activity.spaceView2.setOnClickListener(activity);
        activity.spaceView3 = view.findViewById(R.id.news_readset_space_view_3);
        activity.spaceView3.setOnClickListener(activity);

        // Called after the six fields above are set, so it works on this dialog's views for the
        // saved spacing type.
        activity.highlightSpaceOption(activity.spaceSizeType);

        ((Button)view.findViewById(R.id.news_readset_ok_btn)).setOnClickListener(activity);
        ((Button)view.findViewById(R.id.news_readset_cancel_btn)).setOnClickListener(activity);
        // 设置白天模式、晚上模式点击事件,以及SeekBar方法
        view.findViewById(R.id.news_readset_day_btn).setOnClickListener(activity);
        view.findViewById(R.id.news_readset_night_btn).setOnClickListener(activity);
        SeekBar fontSizeSeekBar = (SeekBar) view
            .findViewById(R.id.news_readset_seekBar);
        BrightnessManager brightnessManager = new BrightnessManager(
            activity);
        int systemBrightness = brightnessManager
            .getSystemBrightness();
        // The range is 0–255 and starts at the system brightness. setProgress runs before the
        // listener is attached, so the starting value is not applied back as a brightness change.
        fontSizeSeekBar.setMax(255);
        fontSizeSeekBar.setProgress(systemBrightness);
        fontSizeSeekBar
            .setOnSeekBarChangeListener(new FontSizeSeekListener3(this));

    }

}
