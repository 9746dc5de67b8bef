/*
 * Receives the JSON string that a page function sends back through JsBridge.sendResultToNative.
 */
package com.brinetec.android.plugin.bridge;

public interface ResultCallback {

	public abstract void onResult(String result);

}
