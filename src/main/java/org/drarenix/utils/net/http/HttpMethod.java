package org.drarenix.utils.net.http;

/** The request methods that HttpClientUtils.fromToService sends. */
public enum HttpMethod {
	GET("get"), POST("post");

	private final String param;

	HttpMethod(String param) {
		this.param = param;
	}

	public String getParam() {
		return param;
	}
}
