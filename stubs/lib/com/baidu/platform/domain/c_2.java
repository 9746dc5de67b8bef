/*
 * Stand-in for the Baidu map SDK's (obfuscated) service-URL provider com.baidu.platform.domain.c
 * as the tree names it (c_2); d() is the suggestion-search URL it was built with.
 */
package com.baidu.platform.domain;

public class c_2 {

	private final String suggestionUrl;

	public c_2(String suggestionUrl) {
		this.suggestionUrl = suggestionUrl;
	}

	public String d() {
		return suggestionUrl;
	}
}
