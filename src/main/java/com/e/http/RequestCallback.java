/*
 * Receives request outcomes. OkHttpRequester's handler picks the method by result and response
 * type.
 */
package com.e.http;

public interface RequestCallback {

	public void onSuccess(int code, String body);

	public void onFailure(int code, Exception exception);

	void onBytes(int code, byte[] bytes);

	void onString(int code, String responseString);

}
