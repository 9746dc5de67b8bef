/*
 * Implements every RequestCallback method as a no-op, for callers that need to pass a callback but
 * want to ignore the result.
 */
package com.e.http;

public class EmptyRequestCallback implements RequestCallback {

	@Override
	public void onFailure(int code, Exception exception) {

	}

	@Override
	public void onSuccess(int code, String body) {

	}

	@Override
	public void onString(int code, String responseString) {

	}

	@Override
	public void onBytes(int code, byte[] bytes) {

	}

}
