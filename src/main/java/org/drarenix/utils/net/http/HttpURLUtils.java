/*
 * Opens a URL's content as a stream; connection failures surface as IOException.
 */
package org.drarenix.utils.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HttpURLUtils {

	private HttpURLUtils() {
	}

	public static InputStream getinputStreamUrl(String url) throws IOException {
		return new URL(url).openStream();
	}
}
