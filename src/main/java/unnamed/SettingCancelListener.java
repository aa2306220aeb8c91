/*
 * When the waiting dialog is cancelled, sets the cancelled flag on the settings activity's update
 * task, if one exists; the dialog itself is left to the framework.
 */
package unnamed;

import android.content.DialogInterface;

import com.drarenix.weather.setting.SettingActivity;

/**
 * 等待进度框取消监听器
 */
public class SettingCancelListener implements DialogInterface.OnCancelListener
{
    final SettingActivity activity;

    public SettingCancelListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        if (activity.updateTask != null)
        {
            activity.updateTask.cancelled = true;
        }
    }
}
