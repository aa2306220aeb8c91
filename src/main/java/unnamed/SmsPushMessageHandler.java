/*
 * Handles results for the SMS recommend page by message code. Message 10 carries marketing info,
 * and on success starts its image download. Message 22 loads the contacts, shows them and attaches
 * an autocomplete adapter of their names. Message 14 keeps and caches the recommendation text, and
 * 23 reports a failed submit. Every case ends by dismissing the loading dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.MarketInfoBean;
import com.drarenix.weather.bean.ShareBean;
import com.drarenix.weather.setting.SmsPushActivity;

/**
 * 短信异步消息处理
 */
public class SmsPushMessageHandler extends Handler
{
    final SmsPushActivity activity;

    public SmsPushMessageHandler(SmsPushActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // 获取营销图片成功
            case 10: 
                MarketInfoBean marketBean = (MarketInfoBean) msg.obj;
                // 获取营销图片异常
                if (marketBean == null)
                {
                    BaseApp.showToast(R.string.net_exc);
                }
                // 获取营销图片成功
                else
                {
                    if (marketBean.code == 1001)
                    {
                        // 有图：获得图片后再显示电话薄
                        activity.marketInfo = marketBean;
                        // 获取营销图片
                        ImageDownloadThread t = new ImageDownloadThread(activity.handler, activity.marketInfo.imgurl,
                                12);
                        // The image thread reports to activity.handler with what 12.
                        t.start();
                    }
                    else
                    {
                        // 没图：获取失败或者返回没有图片
                        BaseApp.showToast(marketBean.resultInfo);
                    }
                }
                activity.loadingDialog.dismiss();
                break;
            // 显示手机联系人
            case 22: 
                // 查找手机上的联系人
                SmsPushActivity.searchContacts(activity, "");
                // 显示搜索结果
                activity.showResults();
                // The suggestion adapter is built from the contact names after searchContacts has
                // run with an empty filter just above.
                activity.suggestAdapter = new ArrayAdapter<String>(activity,
                        android.R.layout.simple_dropdown_item_1line, SmsPushActivity.getContactNames(activity));
                activity.searchEdit.setAdapter(activity.suggestAdapter);
                // 设置autocompletetextview开始自动提示的个数
                activity.searchEdit.setThreshold(1);
                activity.loadingDialog.dismiss();
                break;
            // 获取推荐内容成功
            case 14: 
                ShareBean shareBean = (ShareBean) msg.obj;
                // 获取推荐内容异常
                if (shareBean == null)
                {
                    BaseApp.showToast(R.string.net_exc);
                }
                // 获取推荐内容成功
                else
                {
                    if (shareBean.code == 1001)
                    {
                        // Kept on the activity and also saved to the share-info file, the same
                        // path the detail page writes.
                        activity.recommendContent = shareBean.smsrecommendcontent;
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
            // 提交结果
            case 23:
                BaseBean baseBean = (BaseBean) msg.obj;
                // 提交异常
                if (baseBean == null)
                {
                    BaseApp.showToast(R.string.net_exc);
                }
                // 提交失败时提示
                else
                {
                    // Success shows nothing; only a code other than 1001 toasts the server's text.
                    if (baseBean.code != 1001)
                    {
                        BaseApp.showToast(baseBean.result);
                    }
                }
                activity.loadingDialog.dismiss();
                break;
        }
    }
}
