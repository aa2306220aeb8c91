/*
 * Performs one blocking HTTP request per call with a fresh DefaultHttpClient and returns the
 * response body buffered in memory. The main fromToService maps the URL through
 * AppConfig.serverUrl. For GET it appends the parameters as a query string; for POST it sends them
 * as a form body in the given encoding, adding any headers in both cases. The client is shut down
 * before the method returns, so the entity is first copied into a BufferedHttpEntity. The shorter
 * overloads pass null for parameters, encoding or headers.
 */
package org.drarenix.utils.net.http;

import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import unnamed.AppConfig;

public class HttpClientUtils {

	private HttpClientUtils() {

	}

	// 联结服务器，并返回请求结果
	public static HttpEntity fromToService(HttpMethod method, String weburl,
			Map p, String encoding) throws IOException {
		// Delegates with no headers.
		return fromToService(method, weburl, p, encoding, null);

	}

	/**
	 * Returns null when getParam is neither "get" nor "post", or when the response has no entity,
	 * and throws IOException on network failure. Every parameter and header key and value is cast
	 * to String, so the maps must hold strings.
	 */
	public static HttpEntity fromToService(HttpMethod method, String weburl,
			Map p, String encoding, Map head) throws IOException {
		HttpResponse httpResponse;
		// weburl is replaced by the result of AppConfig.serverUrl before either branch uses it.
		weburl = AppConfig.serverUrl(weburl);
		HttpClient m_Client = new DefaultHttpClient();
		try {
		if (method.getParam().equals("get")) {

			StringBuffer sb = new StringBuffer(150);
			sb.append(weburl);

			if (p != null) {
				int i = 0;
				Set es = p.entrySet();
				Iterator it = es.iterator();

				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();

					// The first entry opens the query with "?" and later ones join with "&", in
					// the map's iteration order. So {a=1, b=x y} gives url?a=1&b=x+y. Keys are not
					// encoded, blank values are appended raw, and a null value appends the text
					// "null".
					if (i == 0) {
						sb.append("?");
						sb.append((String) entry.getKey());
						sb.append("=");
						if (StringUtils.isNotBlank((String) entry.getValue())) {
							// The one-argument URLEncoder.encode uses the platform default
							// charset, not the encoding parameter.
							sb.append(URLEncoder.encode((String) entry
									.getValue()));
						} else {
							sb.append((String) entry.getValue());
						}
					} else {
						sb.append("&");
						sb.append((String) entry.getKey());
						sb.append("=");
						if (StringUtils.isNotBlank((String) entry.getValue())) {
							sb.append(URLEncoder.encode((String) entry
									.getValue()));
						} else {
							sb.append((String) entry.getValue());
						}
					}
					i++;
				}
			}
			Log.i("utl", sb.toString());
			HttpGet hg = new HttpGet(sb.toString());
			if (head != null) {
				Set set = head.entrySet();
				Iterator iterator = set.iterator();

				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					hg.addHeader((String) entry.getKey(),
							(String) entry.getValue());
				}
			}
			httpResponse = m_Client.execute(hg);
		} else {
			if (method.getParam().equals("post")) {
				List<NameValuePair> nps = new ArrayList<NameValuePair>();
				if (p != null) {
					Set es = p.entrySet();
					Iterator it = es.iterator();
					while (it.hasNext()) {
						Map.Entry entry = (Map.Entry) it.next();
						nps.add(new BasicNameValuePair((String) entry.getKey(),
								(String) entry.getValue()));
					}
				}

				// Unlike the GET branch, values are encoded by UrlEncodedFormEntity with the
				// caller's encoding, and an empty or null map still sends an empty form body.
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nps,
						encoding);
				HttpPost httpPost = new HttpPost(weburl);
				httpPost.setEntity(entity);
				if (head != null) {
					Set set = head.entrySet();
					Iterator iterator = set.iterator();

					while (iterator.hasNext()) {
						Map.Entry entry = (Map.Entry) iterator.next();
						httpPost.addHeader((String) entry.getKey(),
								(String) entry.getValue());
					}
				}
				httpResponse = m_Client.execute(httpPost);
			} else {
				return null;
			}
		}
		HttpEntity result = httpResponse.getEntity();
		// Buffering happens before the finally shuts the client down, so the caller can still read
		// the body after the connection is released.
		return result == null ? null : new BufferedHttpEntity(result);
		} finally {
			// Runs on every path, including the null return for an unknown method.
			m_Client.getConnectionManager().shutdown();
		}
	}

	/**
	 * GET with no parameters or headers; a null encoding is fine because only the POST path reads
	 * it.
	 */
	public static HttpEntity fromToServiceGet(String weburl) throws IOException {
		return HttpClientUtils.fromToService(HttpMethod.GET, weburl, null, null);
	}

	public static HttpEntity fromToServiceGet(String weburl, Map head) throws IOException {
		return HttpClientUtils.fromToService(HttpMethod.GET, weburl, null,
				null, head);
	}
}
