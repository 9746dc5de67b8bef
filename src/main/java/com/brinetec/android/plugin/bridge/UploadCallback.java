/*
 * Turns the upload outcome into a reply to the page's funcs[callBackId]. On success the server
 * JSON must hold errCode, errMsg and fileName, which are passed on as strings. A failure, or a
 * reply missing any of these keys, sends 1, an error message and an empty file name instead.
 */
package com.brinetec.android.plugin.bridge;

import com.brinetec.android.plugin.debug.DebugLog;
import com.brinetec.android.plugin.util.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadCallback implements ResultListener {
	final JsBridge bridge;
	private final String callBackId;
	UploadCallback(JsBridge bridge,String callBackId) {
		this.bridge = bridge;
		this.callBackId = callBackId;
	}

	@Override
	public final void onFailure() {
		bridge.exeJsMethodFromFuncs(callBackId, 1, "文件上传失败", "");
		
	}

	@Override
	public final void onSuccess(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			json.toString();
			DebugLog.trace();

			bridge.exeJsMethodFromFuncs(callBackId, json.getString("errCode"),
					json.getString("errMsg"), json.getString("fileName"));
		} catch (JSONException e) {
			e.printStackTrace();
			bridge.exeJsMethodFromFuncs(callBackId, 1, "文件上传失败", "");
		}

	}
}
