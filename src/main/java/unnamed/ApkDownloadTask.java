/*
 * Downloads the file at updater.downloadUrl, resolved through AppConfig.serverUrl, to the shared
 * AppUpdater.apkPath on a worker thread, 1 KB at a time. It writes progress into the updater's
 * progress and reportedStep fields and reports to updater.handler with message codes: 1 for
 * progress, 2 when the stream ends, and 3 when an IOException occurs. The loop also stops after
 * any chunk once updater.cancelled is true.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadTask implements Runnable {
	
	final AppUpdater updater;
	
	ApkDownloadTask(AppUpdater updater) {
		this.updater = updater;
	}
	
	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(AppConfig.serverUrl(updater.downloadUrl));
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();
			File file = new File(AppUpdater.storageRoot);
			if (!file.exists()) {
				// mkdir creates only the last directory level, so the parent of storageRoot must
				// already exist.
				file.mkdir();
			}
			String apkFile = AppUpdater.apkPath;
			File ApkFile = new File(apkFile);
			fos = new FileOutputStream(ApkFile);
			int count = 0;
			byte buf[] = new byte[1024];
			do {
				int numread = is.read(buf);
				count += numread;
				updater.progress = (int) (((float) count / length) * 100);
				// 更新进度
				if (updater.reportedStep == 0 || (int)((long) count * 100 / length) - 10 > updater.reportedStep) {
					updater.reportedStep += 10;
					Logger.info("downloadCount", "downloadCount " + updater.reportedStep);
					updater.handler.sendEmptyMessage(1);// 向Handler发送消息,更新UI
				}
				// read returns -1 at end of stream, and only then is code 2 sent, so a cancelled
				// download sends no completion message.
				if (numread <= 0) {
					// 下载完成通知安装
					updater.handler.sendEmptyMessage(2);
					break;
				}
				fos.write(buf, 0, numread);
			} while (!updater.cancelled); // 点击取消就停止下载.
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			// A malformed URL is caught here before the IOException branch, so no code 3 reaches
			// the handler.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// 下载失败
			updater.handler.sendEmptyMessage(3);
		} finally {
			FileUtils.closeQuietly(fos);
			FileUtils.closeQuietly(is);
			if (conn != null) conn.disconnect();
		}
	}
}
