/*
 * Downloads the update package on a background thread. It opens a connection to the server URL
 * built from the activity's download path and writes the stream into the package file in 1 KB
 * chunks. It reports to the activity's handler with what 1 for progress steps, 2 when the stream
 * ends and 3 on an I/O error. The progress percentage and a stepped state live on the activity
 * between messages, and both streams are closed in finally blocks.
 */
package unnamed;

import com.drarenix.weather.service.UpdateManagerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 版本升级下载线程
 */
public class UpdateDownloadTask implements Runnable
{
    final UpdateManagerActivity activity;

    public UpdateDownloadTask(UpdateManagerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            // 创建URL
            URL url = new URL(AppConfig.serverUrl(UpdateManagerActivity.getDownloadUrl(activity)));
            // 打开连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 建立连接
            conn.connect();
            // 获取文档大小
            int fileSize = conn.getContentLength();
            // 获取输入流
            InputStream is = conn.getInputStream();
            try
            {
            // 创建文件
            File file = new File(UpdateManagerActivity.getDownloadDir());
            // mkdir creates only the last directory level, so the parent directory must already
            // exist.
            if (!file.exists())
            {
                // 创建目录
                file.mkdir();
            }
            // 创建安装包文件
            File AFile = new File(UpdateManagerActivity.getApkPath());
            // 创建输出流
            FileOutputStream fos = new FileOutputStream(AFile);
            try
            {
            byte[] buffer = new byte[1024];
            int total = 0;
            do
            {
                // read returns -1 at the end of the stream; that sends message 2 and leaves the
                // loop before any write.
                int len = is.read(buffer);
                // 读取结束，发送下载完成消息
                if (len <= 0)
                {
                    UpdateManagerActivity.getHandler(activity).sendEmptyMessage(2);
                    break;
                }
                total += len;
                // a server that sends no length (-1) leaves the progress unknown
                if (fileSize > 0)
                {
                    // Whole percent of bytes read; for example, 512000 of 1024000 gives 50.
                    UpdateManagerActivity.setProgress(
                            activity,
                            (int) (((float) total / (float) fileSize) * (float) (100)));
                    // The state steps by 10. The first chunk always moves it from 0 to 10; after
                    // that it moves only when the percent minus 10 exceeds it. For example, state
                    // 10 at 25% steps to 20, but at 20% it stays. There is at most one step per
                    // chunk, and total*100L is a long multiply, so it does not overflow past about
                    // 21 MB.
                    if (UpdateManagerActivity.getState(activity) == 0
                            || (total * 100L / fileSize) - 10 > UpdateManagerActivity.getState(activity))
                    {
                        UpdateManagerActivity.setState(activity, (UpdateManagerActivity.getState(activity)) + 10);
                        UpdateManagerActivity.getHandler(activity).sendEmptyMessage(1);
                    }
                }
                // 向文件中写入数据
                fos.write(buffer, 0, len);
            }
            while (!UpdateManagerActivity.isDownloading(activity));

            }
            finally
            {
                // 关闭文件输出
                fos.close();
            }
            }
            finally
            {
                // 关闭输入流
                is.close();
            }
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            // Only an IOException sends 3; a malformed URL just prints the trace and sends no
            // message.
            e.printStackTrace();
            // 下载失败
            UpdateManagerActivity.getHandler(activity).sendEmptyMessage(3);
        }
    }
}
