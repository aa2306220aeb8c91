/*
 * Applies the brightness seek bar's value to the detail screen, switching off automatic brightness
 * when it is on before setting the manual level.
 */
package unnamed;

import android.widget.SeekBar;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Values of 33 or less are ignored: dragging to 20 leaves brightness as it was, while 200
		// sets it to 200 on the bar's 0 to 255 scale.
		if (progress > 33) {
			BrightnessManager brightnessManager = new BrightnessManager(
					owner.activity);
			if (brightnessManager.isAutoBrightness())
				brightnessManager.disableAutoBrightness();
			owner.activity.screenBrightness = progress;
			owner.activity.setBrightness(progress);
		}
	}

	FontSizeSeekListener(final ReadSettingsDialogInitializer readSettingsDialogInitializer) {
		owner = readSettingsDialogInitializer;
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	final ReadSettingsDialogInitializer owner;
}
