/*
 * Runs the settings page's follow-up work by message code. Message 12 dismisses the progress
 * dialog, 22 handles update-check results, and 42 decides whether the feedback badge shows.
 * Messages 24 and 23 form a two-step clear: 24 shows progress, deletes the app data directory and
 * posts 23. Message 23 then deletes the cache directory, dismisses the dialog and finishes the
 * activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.UpdateInfo;
import com.drarenix.weather.setting.SettingActivity;

/**
 * 信息处理器
 */
public class SettingMessageHandler extends Handler
{
    final SettingActivity activity;

    public SettingMessageHandler(SettingActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            // 关闭进度对话框
            case 12:
                activity.progressDialog.dismiss();
                break;
            case 22:
                UpdateInfo updateBean = (UpdateInfo) msg.obj;
                // 检测更新失败
                if (updateBean == null)
                {
                    BaseApp.showToast(R.string.net_exc);
                }
                // 检测更新成功
                else
                {
                    // UpdateManager checks the fetched info with argument 1 before it is saved,
                    // and loadUpdateInfo is called only after the save.
                    UpdateManager updateManager = new UpdateManager(activity, updateBean);
                    updateManager.checkUpdate(1);
                    updateBean.save("/data/data/com.drarenix.weather/UpdateInfo.drarenix2");
                    activity.loadUpdateInfo();
                }
                // Runs on both failure and success, so the dialog with id 0 closes either way.
                activity.dismissDialog(0);
                break;
            case 23:
                FileUtils.deleteDirectory(AppConfig.CACHE_DIR);
                activity.progressDialog.dismiss();
                activity.finish();
                break;
            case 24:
                activity.progressDialog.show();
                // 删除缓存文件夹
                FileUtils.deleteDirectory("/data/data/com.drarenix.weather/");
                // Posting 23 defers the cache deletion, the dismissal and the finish to a later
                // turn of the message queue.
                SettingActivity.getHandler(activity).sendEmptyMessage(
                        23);
                break;
            case 42:
                SimpleNewsBean newBean = (SimpleNewsBean) msg.obj;
                if (newBean != null)
                {
                    // A recent newer reply shows the badge and is kept in suggestionNews without
                    // being saved, so the cache still holds the older reply and the badge can show
                    // again on the next check. In every other case the bean is saved. The
                    // 604800-second window is seven days.
                    SimpleNewsBean oldSuggestion = (SimpleNewsBean) SimpleNewsBean
                            .getStaticCache("/data/data/com.drarenix.weather/pushservice.drarenix14");
                    // 有比本地缓存更新的回复
                    if (oldSuggestion == null
                            || newBean.lastreplytime > oldSuggestion.lastreplytime)
                    {
                        // 最近一条回复在7天以内
                        if (((System.currentTimeMillis() / 1000L - newBean.lastreplytime - 604800L) < 0L))
                        {
                            // 意见反馈有新消息
                            activity.suggestionNewImg.setVisibility(View.VISIBLE);
                            activity.suggestionNews = newBean;
                        }
                        else
                        {
                            // 将推送数据保存到本地
                            newBean.save("/data/data/com.drarenix.weather/pushservice.drarenix14");
                        }
                    }
                    else
                    {
                        // 将推送数据保存到本地
                        newBean.save("/data/data/com.drarenix.weather/pushservice.drarenix14");
                    }
                }
                break;
        }
    }
}
