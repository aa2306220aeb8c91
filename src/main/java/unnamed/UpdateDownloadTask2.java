/*
 * Downloads the update package from the configured server into apkFilePath, on the thread started
 * by UpdateManager.startDownload. It reports to the manager's handler: 1 for progress steps, 2
 * when the stream ends and 3 after an I/O error. The loop stops early once outer.cancelled is
 * true.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class UpdateDownloadTask2 implements Runnable {
	final UpdateManager outer;

	UpdateDownloadTask2(UpdateManager _upMgr) {
		outer = _upMgr;
	}

	@Override
	public void run() {
		InputStream ins = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(AppConfig.serverUrl(outer.apkUrl));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			ins = conn.getInputStream();
			File file = new File(UpdateManager.dataDir);
			if (!file.exists()) {
				// mkdir creates only the last directory level; if it fails, opening the output
				// file throws IOException and message 3 is sent.
				file.mkdir();
			}
			File ApkFile = new File(UpdateManager.apkFilePath);
			fos = new FileOutputStream(ApkFile);
			int count = 0;
			byte buf[] = new byte[1024];
			do {
				int numread = ins.read(buf);
				// read returns -1 at end of stream, and message 2 starts the install on the
				// handler's thread.
				if (numread <= 0) {
					// 下载完成通知安装
					outer.handler.sendEmptyMessage(2);
					break;
				}
				count += numread;
				// Percentage done. For example, 512000 of 2048000 bytes gives 25; a server that
				// sends no length (-1) leaves it unknown.
				if (length > 0) {
					outer.progress = (int) (((float) count / length) * 100);
					// progressStep grows by 10 with each progress message. After the first chunk
					// it is 10, and the next message waits until the percentage exceeds 20; the
					// one after that, until it exceeds 30.
					if (outer.progressStep == 0 || ((long) count * 100 / length) - 10 > outer.progressStep) {
						// 每下载完成10%就通知任务栏进行修改下载进度
						outer.progressStep += 10;
						outer.handler.sendEmptyMessage(1);
					}
				}
				fos.write(buf, 0, numread);
			} while (!outer.cancelled);
			// A cancelled download leaves the loop without sending message 2, so nothing is
			// installed.
			fos.close();
			ins.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// 下载失败
			outer.handler.sendEmptyMessage(3);
		} finally {
			// Closes the streams when an exception skips the closes above.
			FileUtils.closeQuietly(fos);
			FileUtils.closeQuietly(ins);
		}
	}

}
