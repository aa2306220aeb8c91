/*
 * Downloads a text document over HTTP GET on the AsyncTask worker thread and hands the result to a
 * registered listener. The URL comes from the first execute argument. On a 200 response the body
 * is read fully, trimmed to the text between its outer braces and passed with GET_SMO_CONTENT_OK.
 * A non-200 status, an I/O error or a body without braces is reported with GET_SMO_CONTENT_FAILED
 * and an empty string. The callback runs on the worker thread, not the UI thread.
 */
package com.dalretra.android.network;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SmoDownloadFile extends AsyncTask<String, Integer, String> {

	private static final String TAG = "SmoDownloadFile";
	private String mSmoPath = "";
	private OnDownloadSmoFileData mDownloadSmoFileData = null;

	/**
	 * isOK is GET_SMO_CONTENT_OK (1) or GET_SMO_CONTENT_FAILED (-1), and jsonStr holds the trimmed
	 * body only on success, otherwise an empty string.
	 */
	public interface OnDownloadSmoFileData {
		int GET_SMO_CONTENT_OK = 1;
		int GET_SMO_CONTENT_FAILED = -1;

		public void onDownloadSmoFileData(int isOK, String jsonStr);
	}

	/**
	 * The path is stored in mSmoPath, but doInBackground takes its URL from the first execute
	 * argument, not from this field.
	 */
	public SmoDownloadFile(String path) {
		mSmoPath = path;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... arg0) {

		String result = "";

		HttpClient client = new DefaultHttpClient();
		// 配置到smo路径，可传递参数
		String configSmoUrl = arg0[0];
		HttpGet get = new HttpGet(configSmoUrl);
		HttpResponse httpResponse;
		try {
			httpResponse = client.execute(get);
			if (null == httpResponse) {
				mDownloadSmoFileData.onDownloadSmoFileData(OnDownloadSmoFileData.GET_SMO_CONTENT_FAILED, "");
				return "";
			}
			// Only a 200 status reads the body; any other status leaves result empty and reports
			// failure.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = httpResponse.getEntity();
				InputStream in = httpEntity.getContent();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				int len = 0;
				byte[] buffer = new byte[1024];
				// The stream is closed in finally, so a read error still releases it before the
				// IOException reaches the outer catch.
				try {
					while ((len = in.read(buffer)) != -1) {
						// Bytes are collected first and decoded once with the platform default charset.
						out.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				result = out.toString();

				// Without a listener the body is returned untrimmed and nothing is logged.
				if (null != mDownloadSmoFileData) {
					Log.d(TAG, "doInBackground()-->result=" + result);
					// Keeps only the text strictly inside the first "{" and the last "}", dropping
					// both braces. For example, cb({"a":1}) yields "a":1. Without braces,
					// the listener is told the download failed.
					int jsonIndex1 = result.indexOf("{");
					int jsonIndex2 = result.lastIndexOf("}");
					// The second test catches a last "}" that sits before the first "{". For
					// "}x{", indexOf gives 2 and lastIndexOf gives 0, so the download is reported
					// as failed.
					if (jsonIndex1 < 0 || jsonIndex2 < jsonIndex1) {
						mDownloadSmoFileData.onDownloadSmoFileData(OnDownloadSmoFileData.GET_SMO_CONTENT_FAILED, "");
						return "";
					}
					result = result.substring((jsonIndex1 + 1), jsonIndex2);
					mDownloadSmoFileData.onDownloadSmoFileData(OnDownloadSmoFileData.GET_SMO_CONTENT_OK, result);
				}
			} else {
				if (null != mDownloadSmoFileData) {
					mDownloadSmoFileData.onDownloadSmoFileData(OnDownloadSmoFileData.GET_SMO_CONTENT_FAILED, "");
				}
			}
		} catch (IOException e) {
			if (null != mDownloadSmoFileData) {
				mDownloadSmoFileData.onDownloadSmoFileData(OnDownloadSmoFileData.GET_SMO_CONTENT_FAILED, "");
			}
			e.printStackTrace();
		} finally {
			// Runs on every exit, including the early returns, so each task's client is shut down
			// after its single request.
			client.getConnectionManager().shutdown();
		}
		// The returned value goes to onPostExecute, which does nothing with it, so callers get
		// data only through the listener.
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

	/**
	 * Replaces any earlier listener; only one is held.
	 */
	public void setOnDownloadSmoFileDataListener(
			OnDownloadSmoFileData downloadSmo) {
		this.mDownloadSmoFileData = downloadSmo;
	}

}
