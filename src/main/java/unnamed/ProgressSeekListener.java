/*
 * Applies the reading-settings brightness slider. Values above 33 switch off system
 * auto-brightness if it is on, store the value on the owner's activity and apply it to the screen.
 * Values of 33 and below are ignored, so the slider never dims the screen past that point. Touch
 * start and stop do nothing.
 */
package unnamed;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final ReadSettingsDialogListener owner;
    ProgressSeekListener(ReadSettingsDialogListener arNovelActivity)
  {
    owner = arNovelActivity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // For example, moving to 20 changes nothing, while 34 is stored and applied.
    if(progress > 33)
    {
        BrightnessManager brightManger = new BrightnessManager(owner.activity);
      if(brightManger.isAutoBrightness())
      {
          brightManger.disableAutoBrightness();
      }
      owner.activity.screenBrightness = progress;
        owner.activity.setScreenBrightness(progress);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
  }

}
