/*
 * Runs bridge work on the thread whose Looper was current when JsBridge built this handler.
 * Message code 0 carries a JSON with name, data and callBackid for exeNativeMethod, code 1 closes
 * the progress view, and code 2 carries a String for showProgress.
 */
package com.brinetec.android.plugin.bridge;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class BridgeHandler extends Handler {
	final JsBridge bridge;
	BridgeHandler(JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void handleMessage(Message msg) {
		// process incoming messages here
		super.handleMessage(msg);
		if (msg.what == 0) {
			JSONObject data = (JSONObject) (msg.obj);
			try {
				String param = data.getString("data");
				String name = data.getString("name");
				String callbackid = data.getString("callBackid");
				bridge.exeNativeMethod(name, param, callbackid);
			} catch (JSONException e) {
				// A malformed message is only logged, and no JS callback is sent.
				e.printStackTrace();
			}

		} else if (msg.what == 1) {
			bridge.closeProgress();
		} else if (msg.what == 2) {
			String param = (String) msg.obj;
			bridge.showProgress(param);
		}
	}
}
