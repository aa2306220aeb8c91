/*
 * Fills the reused confirm dialog layout for sharing. It sets the title and question texts and
 * labels the OK button. OK and cancel get a ShareConfirmListener and a ShareCancelListener, which
 * reach WinnerDetailActivity through this object's activity field.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.market.WinnerDetailActivity;

public class ShareDialogInitializer2 implements DialogListener {

    final WinnerDetailActivity activity;

    public ShareDialogInitializer2(WinnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setOnDialogListener(View view) {
        ((TextView)view.findViewById(R.id.login_again_title_text)).setText("分享");
        ((TextView)view.findViewById(R.id.login_again_msg_text)).setText("是否分享您的评论？");
        Button btn = (Button)view.findViewById(R.id.login_again_ok_btn);
        btn.setOnClickListener(new ShareConfirmListener(this));
        btn.setText("确定");
        btn = (Button)view.findViewById(R.id.login_again_cancel_btn);
        btn.setOnClickListener(new ShareCancelListener(this));
    }

}
