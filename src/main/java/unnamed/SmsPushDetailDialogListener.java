/*
 * Sets up the SMS recommendation confirmation dialog, showing the message given at construction.
 * OK is wired to a listener that sends the recommendation and closes the dialog, and cancel to one
 * that only closes it. Both listeners reach the activity through this object's activity field.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.setting.SmsPushDetailActivity;

/**
 * 点击发送短信监听器对话框
 */
public class SmsPushDetailDialogListener implements DialogListener
{
    private final String message;
    
    /**
     * Package-visible so the OK and cancel listeners can reach confirmDialog and sendRecommend.
     */
    final SmsPushDetailActivity activity;

    public SmsPushDetailDialogListener(SmsPushDetailActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public void setOnDialogListener(View view)
    {
        TextView msgText = (TextView) view.findViewById(R.id.msg_text);
        msgText.setText(message);
        
        Button okBtn = (Button) view.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new SmsPushDetailOkListener(this));
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new SmsPushDetailCancelListener(this));
    }
    
}
