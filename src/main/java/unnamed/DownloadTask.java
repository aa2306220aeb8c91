/*
 * Downloads the package from downloadUrl into apkPath in 1024-byte chunks, posting progress,
 * completion and failure to the downloader's handler as messages 1, 2 and 3.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
	final AppDownloader downloader;

	DownloadTask(AppDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream ins = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(AppConfig.serverUrl(downloader.downloadUrl));
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			ins = conn.getInputStream();
			File file = new File(AppDownloader.downloadDir);
			if (!file.exists()) {
				file.mkdir();
			}
			String apkFile = AppDownloader.apkPath;
			File ApkFile = new File(apkFile);
			fos = new FileOutputStream(ApkFile);
			int count = 0;
			byte buf[] = new byte[1024];
			do {
				int numread = ins.read(buf);
				if (numread > 0) {
					count += numread;
				}
				// Example: 512 of 2048 bytes gives 25.
				downloader.progress = (int) (((float) count / length) * 100);
				// 更新进度
				if (downloader.notifyStep == 0 || (((count * 100L / length) - 10) > downloader.notifyStep)) {
					downloader.notifyStep += 10;
					downloader.updateHandler.sendEmptyMessage(1);
				}
				// A read of zero or less ends the download as complete.
				if (numread <= 0) {
					// 下载完成通知安装
					downloader.updateHandler.sendEmptyMessage(2);
					break;
				}
				fos.write(buf, 0, numread);
			} while (!downloader.cancelled);// 点击取消就停止下载.
			fos.close();
			ins.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// 下载失败
			downloader.updateHandler.sendEmptyMessage(3);
		} finally {
			FileUtils.closeQuietly(fos);
			FileUtils.closeQuietly(ins);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
