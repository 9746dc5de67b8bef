/*
 * Each call to create returns a new OkHttp-based HttpRequester.
 */
package com.e.http;

public class RequestFactory {
	public static HttpRequester create() {
		return new OkHttpRequester();
	}
}
