/*
 * Applies seek bar moves as screen brightness on WinnerDetailActivity, switching off system
 * auto-brightness first; ReadSettingsDialogInitializer2 sets the bar's range to 0–255.
 */
package unnamed;

import android.widget.SeekBar;

class FontSizeSeekListener3 implements SeekBar.OnSeekBarChangeListener {

    final ReadSettingsDialogInitializer2 initializer;

    FontSizeSeekListener3(ReadSettingsDialogInitializer2 initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
        boolean fromUser) {
        // 调节亮度
        if (progress > 33) {
            BrightnessManager brightnessManager = new BrightnessManager(
                initializer.activity);
            boolean autoBrightness = brightnessManager
                .isAutoBrightness();
            if (autoBrightness) {
                brightnessManager.disableAutoBrightness();
            }
            initializer.activity.screenBrightness = progress;
            initializer.activity.setBrightness(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
