/*
 * Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushManager. The push service is not
 * rebuilt: registration always reports failure and no token is handed out.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

	public static void registerPush(Context context, XGIOperateCallback callback) {
		if (callback != null) {
			callback.onFail(null, -1, "push service not available");
		}
	}

	public static void unregisterPush(Context context) {
	}
}
