package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils' HttpRequest: only the method names the app sends.
 */
public class HttpRequest {

	public enum HttpMethod {
		GET
	}
}
