/*
 * Receives WebView download requests, logs their details and offers the file through an AppUpdater
 * prompt. Names ending in ".apk" get the prompt that quotes the name; all others get the generic
 * question.
 */
package unnamed;

import android.webkit.DownloadListener;

import com.drarenix.weather.web.WebActivity2;

public class WebActivity2DownloadListener implements DownloadListener {
	
	final WebActivity2 activity;
	
	private WebActivity2DownloadListener(WebActivity2 activity) {
		this.activity = activity;
	}

	public WebActivity2DownloadListener(WebActivity2 activity, WebActivity2DownloadListener listener) {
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
		// The fixed id "11111111" serves as both the notification id and the saved file's name.
		AppUpdater updater = new AppUpdater(activity, "11111111", testName, url);
		if (testName.endsWith(".apk")) {
			updater.promptDownload(1);
		} else {
			updater.promptDownload(2);
		}
	}

}
