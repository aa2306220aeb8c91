/*
 * Mirrors update download messages in the update notification. Message 1 writes the stored
 * percentage into the notification's text and progress bar and posts it again under id 0. Message
 * 2 does the same, then cancels that notification and starts installing the package. Message 3
 * cancels it and shows a network-error toast, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.service.UpdateManagerActivity;

/**
 * 更新下载进度处理器
 */
public class UpdateProgressHandler extends Handler
{
    final UpdateManagerActivity activity;

    public UpdateProgressHandler(UpdateManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // 显示下载进度
            case 1:
                // 设置进度条
                UpdateManagerActivity.getNotification(activity).contentView.setTextViewText(R.id.update_text, UpdateManagerActivity.getProgress(activity) + "%");
                UpdateManagerActivity.getNotification(activity).contentView.setProgressBar(R.id.progress, 100,
                        UpdateManagerActivity.getProgress(activity), false);
                // Posting again with the same id 0 replaces the shown notification rather than
                // adding another.
                UpdateManagerActivity.getNotificationManager(activity).notify(0, UpdateManagerActivity.getNotification(activity));
                break;

            // 下载完成
            case 2:
                // 设置进度条
                UpdateManagerActivity.getNotification(activity).contentView.setTextViewText(R.id.update_text, UpdateManagerActivity.getProgress(activity) + "%");
                UpdateManagerActivity.getNotification(activity).contentView.setProgressBar(R.id.progress, 100,
                        UpdateManagerActivity.getProgress(activity), false);
                UpdateManagerActivity.getNotificationManager(activity).notify(0, UpdateManagerActivity.getNotification(activity));
                
                // Cancelled before the install starts, so the progress notification does not stay
                // behind.
                UpdateManagerActivity.getNotificationManager(activity).cancel(0);
                // 安装文件
                UpdateManagerActivity.startInstall(activity);
                break;

            // 下载失败
            case 3:
                UpdateManagerActivity.getNotificationManager(activity).cancel(0);
                BaseApp.showToast(R.string.net_exc);
                break;
            default:
                break;
        }
    }
}
