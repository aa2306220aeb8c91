/*
 * Fills a confirmation dialog view for the settings page. The message passed at construction goes
 * into the message text, and both the OK and the cancel button get the settings activity as their
 * click listener. So the activity's onClick receives both buttons and has to tell them apart
 * itself.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.setting.SettingActivity;

/**
 * 设置界面对话框监听器
 */
public class SettingDialogListener implements DialogListener
{
    private final String message;
    
    final SettingActivity activity;

    /**
     * 清除数据/检测更新，数据不同
     * @param activity 设置界面
     * @param message 提示信息
     */
    public SettingDialogListener(SettingActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public void setOnDialogListener(View view)
    {
        // The view must contain msg_text, ok_btn and cancel_btn; a view lacking one of them makes
        // the matching call fail here.
        TextView msgText = (TextView) view.findViewById(R.id.msg_text);
        msgText.setText(message);
        
        Button okBtn = (Button) view.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(activity);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(activity);
    }
}
