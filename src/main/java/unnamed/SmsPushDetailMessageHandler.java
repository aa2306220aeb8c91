/*
 * Handles network results for the SMS recommendation detail page. Message 10 carries share
 * content; on success it fills the edit box, is kept on the activity and is cached to the
 * share-info file. Message 55 carries the send result; on success the SMS is sent and the page
 * closes. Both cases show a network toast for a null bean, show the server's text for other codes,
 * and then dismiss the loading dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.ShareBean;
import com.drarenix.weather.setting.SmsPushDetailActivity;

/**
 * 短信推荐使用异步消息处理
 */
public class SmsPushDetailMessageHandler extends Handler
{
    final SmsPushDetailActivity activity;

    public SmsPushDetailMessageHandler(SmsPushDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 10:
                ShareBean shareBean = (ShareBean) msg.obj;
                // 从网络获取失败
                if (shareBean == null)
                {
                    BaseApp.showToast(R.string.net_exc);
                }
                // 从网络获取成功
                else
                {
                    if (shareBean.code == 1001)
                    {
                        activity.contentText = shareBean.smsrecommendcontent;
                        activity.contentEdit.setText(shareBean.smsrecommendcontent);
                        // 将分享内容保存到本地
                        shareBean.save("/data/data/com.drarenix.weather/shareInfo.drarenix34");
                    }
                    else
                    {
                        BaseApp.showToast(shareBean.result);
                    }
                }
                activity.loadingDialog.dismiss();
                break;
            case 55 :
                BaseBean baseBean = (BaseBean) msg.obj;
                // 发送消息失败
                if (baseBean == null)
                {
                    BaseApp.showToast(R.string.net_exc);
                }
                // 发送消息成功
                else
                {
                    if (baseBean.code == 1001)
                    {
                        // The SMS goes out only after the server has accepted the recommendation,
                        // and the page then finishes.
                        activity.sendSms();
                        activity.finish();
                    }
                    else
                    {
                        BaseApp.showToast(baseBean.result);
                    }
                }
                activity.loadingDialog.dismiss();
                break;
        }
    }
}
