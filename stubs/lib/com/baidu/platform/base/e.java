/*
 * Stand-in for the Baidu map SDK's (obfuscated) search-request base class
 * com.baidu.platform.base.e, which the tree's com.baidu.platform.core.f.d_2 extends: it collects
 * the request's query parameters in field a, and subclasses name the service URL.
 */
package com.baidu.platform.base;

import com.baidu.platform.domain.c_2;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class e {

	protected final Params a = new Params();

	/** The URL of this request's service, taken from the URL provider. */
	public abstract String a(c_2 urlProvider);

	/** Ordered query parameters of a request. */
	public static class Params {

		private final Map<String, String> values = new LinkedHashMap<String, String>();

		public void a(String key, String value) {
			values.put(key, value);
		}
	}
}
