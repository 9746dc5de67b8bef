/*
 * Logs, at error level, each result the page returns for a function started by execJavaScript.
 */
package com.brinetec.android.plugin.bridge;

import android.util.Log;

final class LogResultCallback implements ResultCallback {
	final JsBridge bridge;
	LogResultCallback(JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void onResult(String result) {
		Log.e("zxf",result);
	}
}
