/*
 * Offers any WebView download from WordCupWebActivity through an AppUpdater prompt, always with
 * the generic question whatever the file extension.
 */
package unnamed;

import android.webkit.DownloadListener;

import com.drarenix.weather.web.WordCupWebActivity;

public class WordCupDownloadListener implements DownloadListener {
	
	final WordCupWebActivity activity;
	
	private WordCupDownloadListener(WordCupWebActivity activity) {
		this.activity = activity;
	}

	public WordCupDownloadListener(WordCupWebActivity activity, WordCupDownloadListener listener) {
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
		
		StringBuffer sBuffer = new StringBuffer(url);
		int startIndex = sBuffer.lastIndexOf("/") + 1;
		int subIndex = sBuffer.lastIndexOf("http://") + 7;
		String testName = sBuffer.substring(startIndex).replace("%20", " ");
		AppUpdater updater = new AppUpdater(activity, "11111111", testName, url);
		updater.promptDownload(2);
	}

}
