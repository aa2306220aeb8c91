/*
 * Applies brightness slider changes to the detail screen. Above a threshold, it turns off
 * automatic brightness if that is on, records the value on the activity and applies it.
 */
package unnamed;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ReadSettingsDialogListener2 owner;

    BrightnessSeekListener(ReadSettingsDialogListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Values of 33 and below are ignored, so dragging to 20 leaves the previous brightness in
        // place.
        if (progress > 33) {
            BrightnessManager manager = new BrightnessManager(owner.activity);
            if (manager.isAutoBrightness()) {
                manager.disableAutoBrightness();
            }
            // Recorded on the activity before it is applied, so the activity keeps the chosen
            // level.
            owner.activity.screenBrightness = progress;
            owner.activity.setBrightness(progress);
        }
    }
}
