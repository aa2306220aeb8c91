/*
 * Reacts to the brightness seek bar in the reading-settings dialog built by
 * ReadSettingDialogListener. Each change above the threshold turns off automatic brightness and
 * applies the new level to the owner's activity.
 */
package unnamed;

import android.widget.SeekBar;

class FontSizeSeekListener2 implements SeekBar.OnSeekBarChangeListener {
	final ReadSettingDialogListener owner;

	FontSizeSeekListener2(ReadSettingDialogListener owner) {
		this.owner = owner;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Values 0 to 33 are ignored, so dragging to the low end keeps the last level applied. For
		// example 20 changes nothing, while 120 is stored in screenBrightness and applied.
		if (progress > 33) {
			BrightnessManager brightness = new BrightnessManager(owner.activity);
			if (brightness.isAutoBrightness()) {
				brightness.disableAutoBrightness();
			}
			owner.activity.screenBrightness = progress;
			owner.activity.setBrightness(progress);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
