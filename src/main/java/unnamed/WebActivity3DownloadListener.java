/*
 * Handles WebView downloads like the other listeners, logging the request and prompting through
 * AppUpdater. It passes the derived source text as fileName, so the prompt for ".apk" files names
 * both the file and where it came from.
 */
package unnamed;

import android.webkit.DownloadListener;

import com.drarenix.weather.web.WebActivity3;

public class WebActivity3DownloadListener implements DownloadListener {
	
	final WebActivity3 activity;
	
	private WebActivity3DownloadListener(WebActivity3 activity) {
		this.activity = activity;
	}

	public WebActivity3DownloadListener(WebActivity3 activity, WebActivity3DownloadListener listener) {
		this(activity);
	}

	/**
	 * 
	 * url下载链接
	 * userAgent代理
	 * contentDisposition文件名
	 * mimetype拓展类型
	 * contentLength文件总字节数
	 */
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Logger.debug("tag", "url=" + url);
		Logger.debug("tag", "userAgent=" + userAgent);
		Logger.debug("tag", "contentDisposition=" + contentDisposition);
		Logger.debug("tag", "mimetype=" + mimetype);
		Logger.debug("tag", "contentLength=" + contentLength);
		
		StringBuffer sBuffer = new StringBuffer(url);
		int startIndex = sBuffer.lastIndexOf("/") + 1;
		int subIndex = sBuffer.lastIndexOf("http://") + 7;
		String testName = sBuffer.substring(startIndex).replace("%20", " ");
		String sourceName = "  来源：" + sBuffer.substring(subIndex, startIndex - 1);
		AppUpdater updater = new AppUpdater(activity, "11111111", testName, sourceName, url);
		if (testName.endsWith(".apk")) {
			updater.promptDownload(1);
		} else {
			updater.promptDownload(2);
		}
	}

}
