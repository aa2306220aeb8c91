/*
 * Sends the app's HTTP requests and saves downloaded images to a disk cache, all through static
 * methods that share no fields. Each request method builds a fresh Apache DefaultHttpClient
 * through createClient or createClientWithContext. Those clients route through the platform
 * default proxy on a mobile connection when one is set. The method then adds a common set of
 * headers, including a timestamp and a key derived from it, executes the request, and reads the
 * body as UTF-8 only on status 200. It shuts the client's connection manager down in a finally
 * block, and network errors and other statuses become a null result instead of an exception. The
 * Anonymous variants send ISLOGIN as "0"; httpGetRaw sends no custom headers; downloadImage uses
 * HttpURLConnection instead and reports 0, 1 or 2.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.PeopleEditPhotoData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 网络连接
 */
public class NetworkApi {
	/**
	 * 下载图片
	 * @param url 图片地址
	 * @return 0 失败，1 下载完成，2 已有缓存
	 */
	public static int downloadImage(String url){
		// The log call runs before the null check, so a null url is logged as the text "null" and
		// then returns 0 without touching the disk or network.
		Logger.log("图片加载", url + "");
		if(url == null)
			return 0;
		// The cache name is the hash of the url exactly as passed in, before AppConfig.serverUrl
		// rewrites it, so the same relative url always maps to the same file. String.hashCode can
		// be negative, giving names such as cacheDir followed by "-1234".
		String file = AppConfig.cacheDir + url.hashCode();
		File cache = new File(file);
		// An existing file counts as cached whatever its size. That is why both failure paths
		// below delete their partial file; otherwise the next call would return 2 for a broken
		// image.
		if(cache.exists())
			return 2;
		url = AppConfig.serverUrl(url);
		String host = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();
		// The network type comes from BaseApp.appContext, so that context must be set before the
		// first download.
		ConnectivityManager cManager = (ConnectivityManager) BaseApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = cManager.getActiveNetworkInfo();
		// With no active network the type falls back to 0, which is also the value of
		// ConnectivityManager.TYPE_MOBILE, so the proxy test then depends only on the default
		// proxy settings.
		int type = nInfo == null ? 0 : nInfo.getType();
		InputStream inputStream = null;
		FileOutputStream out = null;
        byte[] temp = new byte[2048];
        int len = -1;
        boolean isFailed = false;
        // Proxy.getDefaultHost returns null and getDefaultPort -1 when no proxy is configured; the
        // proxy path is taken only on a mobile-typed connection with both set, the same rule
        // createClient uses.
        boolean proxy = type == ConnectivityManager.TYPE_MOBILE && host != null && port != -1;
        if(proxy){
        	try{
        		URL urlForOpt;
				//经代理主机访问，原主机名放入 X-Online-Host 头
				 url  = url.substring(7);
				 String host2 = url.substring(0,url.indexOf("/"));
				 url = url.substring(url.indexOf("/"));
				 url = "http://" + host + ":" + port + url;
				 urlForOpt = new URL(url);
				 HttpURLConnection httpUrlConnection = (HttpURLConnection) urlForOpt.openConnection();
				 httpUrlConnection.setRequestProperty("X-Online-Host", host2);
				inputStream = httpUrlConnection.getInputStream();
				// The file is created only after the connection yields a stream, so a failed
				// connect leaves no file behind.
				out = new FileOutputStream(file);
	            while((len = inputStream.read(temp)) != -1){
	                out.write(temp, 0, len);
	            }
	        }catch(Exception e){
	        	// Any exception, including one midway through copying, marks the download failed
	        	// and removes the partly written file; the streams are still closed afterwards in
	        	// finally.
	        	isFailed = true;
	        	Logger.log("exception1", " url" + url);
				if(cache.exists())
					cache.delete();
        	}finally{
        		// Output is closed before input, and a failure while closing is only logged,
        		// leaving isFailed and the result unchanged.
        		try{
	        		if(out != null)
	        			out.close();
	        		if(inputStream != null)
	        			inputStream.close();
        		}catch(IOException e){
        			Logger.log("exception2", " url: " + url);
        		}
        	}
        }else{
        	try {
				// The direct path opens the rewritten url as is, with no X-Online-Host header.
				inputStream = (new URL(url)).openConnection().getInputStream();
				out = new FileOutputStream(cache);
	            while((len = inputStream.read(temp)) != -1){
	                out.write(temp, 0, len);
	            }
			} catch (Exception e) {
				isFailed = true;
				if(cache.exists())
					cache.delete();
				Logger.log("exception3", " url: " + url);
				Logger.log("exception3", " url: ");
			}finally{
				try{
	        		if(out != null)
	        			out.close();
	        		if(inputStream != null)
	        			inputStream.close();
        		}catch(IOException e){Logger.log("exception4", " url: " + url);}
			}
        }
        // Returns 0 after an exception in either branch, otherwise 1; the already-cached case
        // returned 2 earlier.
        if(isFailed)
        	return 0;
        return 1;
    }
	
	/**
	 * Posts params and an optional file as multipart/form-data with the client from createClient
	 * and returns the whole 200 response body, or null. params is a list of HashMaps read through
	 * the keys "name" and "value"; entries with a null value are skipped. filePath must not be
	 * null, since equals is called on it. An empty string sends no file part, and a path that does
	 * not exist is only logged, while the rest is still posted.
	 */
	public static String postMultipartFile(Context context, String url, List params, String filePath){
		Logger.log("desktop Http", url + "");
		DefaultHttpClient client = createClient();
		HttpPost method = new HttpPost(AppConfig.serverUrl(url));
		method.addHeader("XMTD_API_SourceID", "6");
		method.addHeader("COUNTID",  AppUtils.getChannelId()+"");
		Logger.logDebug("HEADER_HTTP_USER_AGENT","HEADER_HTTP_USER_AGENT "+AppUtils.buildSystemInfo(context)); 
		// AuthTime and the AuthKey input share this one now.getTime() value, so the two headers
		// always match each other. The TIME header reads the clock separately and can differ by a
		// few milliseconds.
		Date now = new Date();
		method.addHeader("XMTD_API_AuthTime", now.getTime() + "");
		// The key input is the fixed key string, the same millisecond timestamp and the source id
		// "6", concatenated in that order. Changing the XMTD_API_SourceID header without changing
		// this "6" would make the two disagree.
		String authKey = SignUtil.md5("YOUR_CLIENT_KEY" + now.getTime() + "6");
		method.addHeader("XMTD_API_AuthKey", authKey);
		method.addHeader("APP_VER_CODE", BaseApp.appVersionCode + "");
		Logger.logDebug("HEADER_HTTP_USER_AGENT","HEADER_HTTP_USER_AGENT "+BaseApp.appVersionCode);
		method.addHeader("TIME", System.currentTimeMillis()+""); 
		method.addHeader("ISLOGIN", AppUtils.checkFirstOpenToday()+""); 
		method.addHeader("MOBILE", AppUtils.getPhoneIdentifier(context) +""); 
		method.addHeader("USER_AGENT",AppUtils.buildSystemInfo(context)+""); 
		MultipartEntity mpEntity = new MultipartEntity();
		try {
			// IMEI and session use StringBody's default charset, unlike the UTF-8 user values
			// below. session is added only when BaseApp.deviceToken is set.
			mpEntity.addPart("IMEI", new StringBody(BaseApp.deviceId + ""));
			if(BaseApp.deviceToken != null)
				 mpEntity.addPart("session", new StringBody(BaseApp.deviceToken + ""));

			if (params != null) {
				for (int i = 0, size = params.size(); i < size; i++) {
					HashMap map = (HashMap) params.get(i);
					String value = (String)map.get("value");
					if (value != null) {
						StringBody sb = new StringBody(value  , Charset.forName("UTF-8"));
					   // Parts are added in list order, and a repeated name is sent as separate
					   // parts rather than replacing the earlier one.
					   mpEntity.addPart((String)map.get("name"), sb);
					   BaseApp.logDesktop("getJsonData : url " + url + "  name : " +(String)map.get("name")+ ", value: " + value);
					}
				}
			}
			if(!filePath.equals("")){
				if(new File(filePath).exists()){
					FileBody body = new FileBody(new File(filePath));
					mpEntity.addPart("file", body);
					Logger.logDebug("FileBody", "FileBody  该文件存在");
				}else{
					Logger.logDebug("FileBody", "FileBody  该文件不存在");
				}
			}

		} catch (UnsupportedEncodingException e) {
			// If a charset is unsupported, the request is still sent with whatever parts were
			// added before the failure.
			e.printStackTrace();
		}
		method.setEntity(mpEntity);
		int statusCode = -1;
		try {
			HttpResponse response = client.execute(method);
			statusCode = response.getStatusLine().getStatusCode();
			// Only status 200 reads the body; any other status, including other 2xx codes, is
			// printed and yields null.
			if(statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				StringBuffer stringBuffer = new StringBuffer();
				String line = null;
				// readLine drops each line terminator and a "\n" is appended after every line, so
				// "a\r\nb" comes back as "a\nb\n" and an empty body as "" rather than null.
				while ((line = reader.readLine()) != null) {
					stringBuffer.append(line);
					stringBuffer.append("\n");
				}
				return stringBuffer.toString();
			}else {
				System.out.println("--url:" + url + ", error statusCode=" + statusCode);
			}
		} catch(Exception e) {
			Logger.log("tebu Http Exception", url + ", statusCode=" + statusCode);
			e.printStackTrace();
		} finally {
			// Each call builds its own client, so its connection manager is shut down here, also
			// after the return above, which has already copied the body into the buffer.
			client.getConnectionManager().shutdown();
		}
		return null;
	}
		/**
		 * Works like postMultipartFile but attaches a list of photos instead of one path, with the
		 * same headers in a different order. photos must not be null, because isEmpty is called on
		 * it, and each element must be a PeopleEditPhotoData whose fileName is checked for
		 * existence.
		 */
		public static String postMultipartPhotos(Context context, String url, List params,List photos){
			Logger.log("desktop Http", url + "");
			DefaultHttpClient client = createClient();
			HttpPost method = new HttpPost(AppConfig.serverUrl(url));
			method.addHeader("XMTD_API_SourceID", "6");
			Date now = new Date();
			method.addHeader("XMTD_API_AuthTime", now.getTime() + "");
			String authKey = SignUtil.md5("YOUR_CLIENT_KEY" + now.getTime() + "6");
			method.addHeader("XMTD_API_AuthKey", authKey);
			method.addHeader("APP_VER_CODE", BaseApp.appVersionCode + "");
			method.addHeader("TIME", System.currentTimeMillis()+""); 
			method.addHeader("ISLOGIN", AppUtils.checkFirstOpenToday()+""); 
			method.addHeader("MOBILE", AppUtils.getPhoneIdentifier(context) +""); 
			method.addHeader("COUNTID",  AppUtils.getChannelId()+"");
			method.addHeader("USER_AGENT",AppUtils.buildSystemInfo(context)+""); 
			Logger.logDebug("HEADER_HTTP_USER_AGENT","HEADER_HTTP_USER_AGENT "+BaseApp.appVersionCode);
			MultipartEntity mpEntity = new MultipartEntity();
			try {
				mpEntity.addPart("IMEI", new StringBody(BaseApp.deviceId + ""));
				if(BaseApp.deviceToken != null)
					 mpEntity.addPart("session", new StringBody(BaseApp.deviceToken + ""));

				if (params != null) {
					for (int i = 0, size = params.size(); i < size; i++) {
						HashMap map = (HashMap) params.get(i);
						String value = (String)map.get("value");
						if (value != null) {
							StringBody sb = new StringBody(value  , Charset.forName("UTF-8"));
						   mpEntity.addPart((String)map.get("name"), sb);
						   BaseApp.logDesktop("getJsonData : url " + url + "  name : " +(String)map.get("name")+ ", value: " + value);
						}
					}
				}
				if(!photos.isEmpty()){
					for(int i=0,size = photos.size();i<size;i++){
						if(new File(((PeopleEditPhotoData) photos.get(i)).fileName).exists()){
							FileBody body = new FileBody(new File(((PeopleEditPhotoData) photos.get(i)).fileName));
							// Part names use the list index, not a count of files sent. With
							// photos 0 and 2 present and 1 missing, the parts are files0,
							// picremark0, files2 and picremark2. Each title goes as UTF-8 beside
							// its file.
							mpEntity.addPart("files" + i, body);
							StringBody sb = new StringBody(((PeopleEditPhotoData) photos.get(i)).title  , Charset.forName("UTF-8"));
							mpEntity.addPart("picremark" + i, sb);
							Logger.logDebug("FileBody", "FileBody  该文件存在 "+ ((PeopleEditPhotoData) photos.get(i)).fileName);
						}else{
							Logger.logDebug("FileBody", "FileBody  该文件不存在");
						}
					}
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			method.setEntity(mpEntity);
			int statusCode = -1;
			try {
				HttpResponse response = client.execute(method);
				statusCode = response.getStatusLine().getStatusCode();
				if(statusCode == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					InputStream inputStream = entity.getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
					StringBuffer stringBuffer = new StringBuffer();
					String line = null;
					while ((line = reader.readLine()) != null) {
						stringBuffer.append(line);
						stringBuffer.append("\n");
					}
					return stringBuffer.toString();
				}else {
					System.out.println("--url:" + url + ", error statusCode=" + statusCode);
				}
			} catch(Exception e) {
				Logger.log("tebu Http Exception", url + ", statusCode=" + statusCode);
				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			}
			return null;
		
	}
	
	/**
	 * Sends a GET with the common headers plus APP_VER and returns only the first line of a 200
	 * response, or null.
	 */
	public static String httpGet(String url, Context context) {
		Logger.log("无线城市  getJsonData", url + "");
		DefaultHttpClient client = createClientWithContext(context);
		// These are the parameter names HttpConnectionParams writes, so they replace the 80 s read
		// and 40 s connect timeouts from createClientWithContext with 16 s each.
		client.getParams().setIntParameter("http.socket.timeout", 16000);
		client.getParams().setIntParameter("http.connection.timeout", 16000);
		HttpGet method = new HttpGet(AppConfig.serverUrl(url));
		method.addHeader("COUNTID", AppUtils.getChannelId() +"");
		method.addHeader("TIME", System.currentTimeMillis()+""); 
		method.addHeader("ISLOGIN", AppUtils.checkFirstOpenToday()+""); 
		method.addHeader("MOBILE", AppUtils.getPhoneIdentifier(context) +""); 
		method.addHeader("USER_AGENT",AppUtils.buildSystemInfo(context)+""); 
		Logger.logDebug("HEADER_HTTP_USER_AGENT","HEADER_HTTP_USER_AGENT "+AppUtils.buildSystemInfo(context));
		method.addHeader("XMTD_API_SourceID", "6");
		Date now = new Date();
		method.addHeader("XMTD_API_AuthTime", now.getTime() + "");
		String authKey = SignUtil.md5("YOUR_CLIENT_KEY" + now.getTime() + "6");
		method.addHeader("XMTD_API_AuthKey", authKey);
		// The string resource is only a fallback. The installed package's versionName replaces it,
		// and the fallback stays if the package lookup throws.
		String versionName = context.getString(R.string.app_version);
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		method.addHeader("APP_VER_CODE", BaseApp.appVersionCode + "");
		method.addHeader("APP_VER", versionName);
		int statusCode = -1;
		try {
			HttpResponse response = client.execute(method);
			statusCode = response.getStatusLine().getStatusCode();
			if(statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
				// 只返回响应的第一行
				String responseString = reader.readLine();
				// The loop body returns on its first pass, so it acts as an if. A 200 response
				// with an empty body reads null here and falls through to return null, the same as
				// a failure.
				while(responseString != null && responseString != null) {
					return responseString;
				}
			}else {
				System.out.println("--url:" + url + ", error statusCode=" + statusCode);
			}
		} catch(Exception e) {
			System.out.println("--url:" + url + ", statusCode=" + statusCode);
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * POST 方法（application/x-www-form-urlencoded）
	 * @param params 以name&value表示的请求参数列表
	 */
	public static String postForm(String url, List params, Context context) {
		// Posts params as application/x-www-form-urlencoded with createClientWithContext's
		// timeouts and returns the whole 200 body, or null. params uses the same name/value
		// HashMap layout as the multipart methods.
		Logger.log("wxxm Http", url + params);
		DefaultHttpClient client = createClientWithContext(context);
		HttpPost method = new HttpPost(AppConfig.serverUrl(url));
		method.addHeader("XMTD_API_SourceID", "6");
		Date now = new Date();
		method.addHeader("XMTD_API_AuthTime", now.getTime() + "");
		String authKey = SignUtil.md5("YOUR_CLIENT_KEY" + now.getTime() + "6");
		method.addHeader("XMTD_API_AuthKey", authKey);
		method.addHeader("APP_VER_CODE", BaseApp.appVersionCode + "");
		method.addHeader("COUNTID", AppUtils.getChannelId() +"");
		method.addHeader("TIME", System.currentTimeMillis()+""); 
		method.addHeader("ISLOGIN", AppUtils.checkFirstOpenToday()+""); 
		method.addHeader("MOBILE", AppUtils.getPhoneIdentifier(context) +""); 
		method.addHeader("USER_AGENT",AppUtils.buildSystemInfo(context)+""); 
		Logger.logDebug("HEADER_HTTP_USER_AGENT","HEADER_HTTP_USER_AGENT "+BaseApp.appVersionCode);
		List formparams = new ArrayList();
		if(params != null) {
			for(int i = 0, size = params.size(); i < size; i++) {
				HashMap map = (HashMap) params.get(i);
				try {
					String str = (String) map.get("value");
					if (str == null)
						continue;
					// Each value is turned into UTF-8 bytes and read back as ISO-8859-1, giving
					// one char per byte. UrlEncodedFormEntity without a charset encodes with
					// ISO-8859-1, so the original UTF-8 bytes are what get percent-encoded; for
					// example, é becomes two chars and is sent as %C3%A9.
					byte[] bytes = str.getBytes("UTF-8");
					String change = new String(bytes,"ISO-8859-1");
					Logger.logDebug("postEva", "value"+change);
					formparams.add(new BasicNameValuePair((String) map.get("name"), change));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					// The entity is rebuilt after every accepted pair from all pairs collected so
					// far, so the last build holds every non-null pair. With null or empty params,
					// or all values null, no entity is set and the POST has no body.
					method.setEntity(new UrlEncodedFormEntity(formparams));
					Logger.log("wxxm Http", "post  " + method.getAllHeaders());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					Logger.logDebug("printStackTrace", "printStackTrace");
					// An encoding failure here abandons the request before anything is sent, and
					// the client created above is not shut down on this path.
					return null;
				}
				
			}
		}
		int statusCode = -1;
		try {
			// A relative or https url that the client cannot route throws inside this try and ends
			// as null like any network error.
			HttpResponse response = client.execute(method);
			statusCode = response.getStatusLine().getStatusCode();
			if(statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
				StringBuffer stringBuffer = new StringBuffer();
				String line = null;
				while ((line = reader.readLine()) != null) {
					stringBuffer.append(line);
					stringBuffer.append("\n");
				}
				return stringBuffer.toString();
			}else {
				System.out.println("--url:" + url + ", error statusCode=" + statusCode);
			}
		} catch(Exception e) {
			Logger.log("wxxm Http Exception", url + ", statusCode=" + statusCode);
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * Builds a new client per call with stale checking off, 40 s to connect, 16 s to read and an 8
	 * KB socket buffer. Only the http scheme is registered, with 80 as its default port.
	 */
	public static DefaultHttpClient createClient() {
		// 创建 HttpParams 以用来设置 HTTP 参数
		HttpParams params = new BasicHttpParams();
		// 设置 HTTP 参数
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 40 * 1000);
		HttpConnectionParams.setSoTimeout(params, 16 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		SchemeRegistry registry = new SchemeRegistry();
		SocketFactory factory = PlainSocketFactory.getSocketFactory();
		registry.register(new Scheme("http", factory, 80));
		// Create an HttpClient with the ThreadSafeClientConnManager.
		// This connection manager must be used if more than one thread will
		// be using the HttpClient.
		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
		DefaultHttpClient client = new DefaultHttpClient(manager, params);
		//代理设置
		String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();
		ConnectivityManager cManager = (ConnectivityManager) BaseApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = cManager.getActiveNetworkInfo();
		int type = nInfo == null ? 0 : nInfo.getType();
		// The platform default proxy is set as the route's proxy only on a mobile connection, or
		// with no active network, whose type reads as 0, and only when both host and port are set.
		if(type == ConnectivityManager.TYPE_MOBILE && proxyHost != null && proxyPort != -1){
			HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			Logger.log("getData", "代理");
		}else{
			Logger.log("getData", "无代理");
		}
		return client;
	}

   //带有context的HttpClient
	public static DefaultHttpClient createClientWithContext(Context context) {
		// 创建 HttpParams 以用来设置 HTTP 参数
		HttpParams params = new BasicHttpParams();
		// 设置 HTTP 参数
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// Same setup as createClient except that the read timeout is 80 s instead of 16 s, and the
		// network type comes from the given context rather than BaseApp.appContext. The GET
		// methods lower both timeouts again after creating it.
		HttpConnectionParams.setConnectionTimeout(params, 40000);
		HttpConnectionParams.setSoTimeout(params, 80000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		SchemeRegistry registry = new SchemeRegistry();
		SocketFactory factory = PlainSocketFactory.getSocketFactory();
		registry.register(new Scheme("http", factory, 80));
		// Create an HttpClient with the ThreadSafeClientConnManager.
		// This connection manager must be used if more than one thread will
		// be using the HttpClient.
		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
		DefaultHttpClient client = new DefaultHttpClient(manager, params);
		//代理设置
		String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();
		ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = cManager.getActiveNetworkInfo();
		int type = nInfo == null ? 0 : nInfo.getType();
		if(type == ConnectivityManager.TYPE_MOBILE && proxyHost != null && proxyPort != -1){
			HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			Logger.log("getData", "代理");
		}else{
			Logger.log("getData", "无代理");
		}
		return client;
	}
   //匿名头部
	public static String postMultipartFileAnonymous(Context context, String url, List params, String filePath){
		// Same request, part and result rules as postMultipartFile, with ISLOGIN fixed to "0"
		// instead of AppUtils.checkFirstOpenToday(). filePath must likewise be non-null.
		Logger.log("desktop Http", url + "");
		DefaultHttpClient client = createClient();
		HttpPost method = new HttpPost(AppConfig.serverUrl(url));
		method.addHeader("XMTD_API_SourceID", "6");
		method.addHeader("COUNTID",  AppUtils.getChannelId()+"");
		method.addHeader("TIME", System.currentTimeMillis()+""); 
		method.addHeader("ISLOGIN", "0"); 
		method.addHeader("MOBILE", AppUtils.getPhoneIdentifier(context) +""); 
		method.addHeader("USER_AGENT",AppUtils.buildSystemInfo(context)+""); 
		Logger.logDebug("HEADER_HTTP_USER_AGENT","HEADER_HTTP_USER_AGENT "+AppUtils.buildSystemInfo(context));
		Date now = new Date();
		method.addHeader("XMTD_API_AuthTime", now.getTime() + "");
		String authKey = SignUtil.md5("YOUR_CLIENT_KEY" + now.getTime() + "6");
		method.addHeader("XMTD_API_AuthKey", authKey);
		method.addHeader("APP_VER_CODE", BaseApp.appVersionCode + "");
		MultipartEntity mpEntity = new MultipartEntity();
		try {
			mpEntity.addPart("IMEI", new StringBody(BaseApp.deviceId + ""));
			if(BaseApp.deviceToken != null)
				 mpEntity.addPart("session", new StringBody(BaseApp.deviceToken + ""));

			if (params != null) {
				for (int i = 0, size = params.size(); i < size; i++) {
					HashMap map = (HashMap) params.get(i);
					String value = (String)map.get("value");
					if (value != null) {
						StringBody sb = new StringBody(value  , Charset.forName("UTF-8"));
					   mpEntity.addPart((String)map.get("name"), sb);
					   BaseApp.logDesktop("getJsonData : url " + url + "  name : " +(String)map.get("name")+ ", value: " + value);
					}
				}
			}
			if(!filePath.equals("")){
				if(new File(filePath).exists()){
					FileBody body = new FileBody(new File(filePath));
					mpEntity.addPart("file", body);
					Logger.logDebug("FileBody", "FileBody  该文件存在");
				}else{
					Logger.logDebug("FileBody", "FileBody  该文件不存在");
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		method.setEntity(mpEntity);
		int statusCode = -1;
		try {
			HttpResponse response = client.execute(method);
			statusCode = response.getStatusLine().getStatusCode();
			if(statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
				StringBuffer stringBuffer = new StringBuffer();
				String line = null;
				while ((line = reader.readLine()) != null) {
					stringBuffer.append(line);
					stringBuffer.append("\n");
				}
				return stringBuffer.toString();
			}else {
				System.out.println("--url:" + url + ", error statusCode=" + statusCode);
			}
		} catch(Exception e) {
			Logger.log("tebu Http Exception", url + ", statusCode=" + statusCode);
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}
	
	public static String postFormAnonymous(String url, List params, Context context) {
		// Same value encoding, entity rebuilding and result rules as postForm, with ISLOGIN fixed
		// to "0".
		Logger.log("wxxm Http", url + params);
		DefaultHttpClient client = createClientWithContext(context);
		HttpPost method = new HttpPost(AppConfig.serverUrl(url));
		method.addHeader("XMTD_API_SourceID", "6");
		method.addHeader("COUNTID",  AppUtils.getChannelId()+"");
		method.addHeader("TIME", System.currentTimeMillis()+""); 
		method.addHeader("ISLOGIN", "0"); 
		method.addHeader("MOBILE", AppUtils.getPhoneIdentifier(context) +""); 
		method.addHeader("USER_AGENT",AppUtils.buildSystemInfo(context)+""); 
		Logger.logDebug("HEADER_HTTP_USER_AGENT","HEADER_HTTP_USER_AGENT "+AppUtils.buildSystemInfo(context));
		
		Date now = new Date();
		method.addHeader("XMTD_API_AuthTime", now.getTime() + "");
		String authKey = SignUtil.md5("YOUR_CLIENT_KEY" + now.getTime() + "6");
		method.addHeader("XMTD_API_AuthKey", authKey);
		method.addHeader("APP_VER_CODE", BaseApp.appVersionCode + "");
		List formparams = new ArrayList();
		if(params != null) {
			for(int i = 0, size = params.size(); i < size; i++) {
				HashMap map = (HashMap) params.get(i);
				try {
					String str = (String) map.get("value");
					if (str == null)
						continue;
					byte[] bytes = str.getBytes("UTF-8");
					String change = new String(bytes,"ISO-8859-1");
					Logger.logDebug("postEva", "value"+change);
					formparams.add(new BasicNameValuePair((String) map.get("name"), change));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					method.setEntity(new UrlEncodedFormEntity(formparams));
					Logger.log("wxxm Http", "post  " + method.getAllHeaders());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					Logger.logDebug("printStackTrace", "printStackTrace");
					return null;
				}
				
			}
		}
		int statusCode = -1;
		try {
			HttpResponse response = client.execute(method);
			statusCode = response.getStatusLine().getStatusCode();
			if(statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
				StringBuffer stringBuffer = new StringBuffer();
				String line = null;
				while ((line = reader.readLine()) != null) {
					stringBuffer.append(line);
					stringBuffer.append("\n");
				}
				
				return stringBuffer.toString();
			}else {
				System.out.println("--url:" + url + ", error statusCode=" + statusCode);
			}
		} catch(Exception e) {
			Logger.log("wxxm Http Exception", url + ", statusCode=" + statusCode);
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}
	
	public static String httpGetAnonymous(String url, Context context) {
		// Same as httpGet, including the 16 s timeouts, the APP_VER header and the first-line-only
		// result, with ISLOGIN fixed to "0".
		Logger.log("无线城市  getJsonData", url + "");
		DefaultHttpClient client = createClientWithContext(context);
		client.getParams().setIntParameter("http.socket.timeout", 16000);
		client.getParams().setIntParameter("http.connection.timeout", 16000);
		HttpGet method = new HttpGet(AppConfig.serverUrl(url));
		method.addHeader("COUNTID",  AppUtils.getChannelId()+"");
		method.addHeader("TIME", System.currentTimeMillis()+""); 
		method.addHeader("ISLOGIN", "0"); 
		method.addHeader("MOBILE", AppUtils.getPhoneIdentifier(context) +""); 
		method.addHeader("USER_AGENT",AppUtils.buildSystemInfo(context)+""); 
		Logger.logDebug("HEADER_HTTP_USER_AGENT","HEADER_HTTP_USER_AGENT "+AppUtils.buildSystemInfo(context));
		method.addHeader("XMTD_API_SourceID", "6");
		Date now = new Date();
		method.addHeader("XMTD_API_AuthTime", now.getTime() + "");
		String authKey = SignUtil.md5("YOUR_CLIENT_KEY" + now.getTime() + "6");
		method.addHeader("XMTD_API_AuthKey", authKey);
		String versionName = context.getString(R.string.app_version);
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		method.addHeader("APP_VER_CODE", BaseApp.appVersionCode + "");
		method.addHeader("APP_VER", versionName);
		int statusCode = -1;
		try {
			HttpResponse response = client.execute(method);
			statusCode = response.getStatusLine().getStatusCode();
			if(statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
				// 只返回响应的第一行
				String responseString = reader.readLine();
				while(responseString != null && responseString != null) {
					return responseString;
				}
			}else {
				System.out.println("--url:" + url + ", error statusCode=" + statusCode);
			}
		} catch(Exception e) {
			System.out.println("--url:" + url + ", statusCode=" + statusCode);
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	public static String httpGetRaw(String url, Context context) {
		// Sends a bare GET with none of the custom headers and returns the full 200 body with "\n"
		// after every line. The same text is passed to ResponseLogger.logInfo first; other
		// statuses and exceptions give null.
		Logger.log("无线城市  getJsonData", url + "");
		DefaultHttpClient client = createClientWithContext(context);
		client.getParams().setIntParameter("http.socket.timeout", 16000);
		client.getParams().setIntParameter("http.connection.timeout", 16000);
		// Only the timeouts are changed on this client; the proxy choice from
		// createClientWithContext still applies.
		HttpGet method = new HttpGet(AppConfig.serverUrl(url));
		int statusCode = -1;
		try {
			HttpResponse response = client.execute(method);
			statusCode = response.getStatusLine().getStatusCode();
			if(statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
				StringBuffer stringBuffer = new StringBuffer();
				String line = null;
				while ((line = reader.readLine()) != null) {
					stringBuffer.append(line);
					stringBuffer.append("\n");
				}
				ResponseLogger.logInfo(stringBuffer.toString());
				return stringBuffer.toString();
			}else {
				System.out.println("--url:" + url + ", error statusCode=" + statusCode);
			}
		} catch(Exception e) {
			System.out.println("--url:" + url + ", statusCode=" + statusCode);
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}
}
