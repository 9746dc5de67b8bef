/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK entry point. The share service is not
 * rebuilt; init and stop only record whether the SDK was started.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private static boolean started;

	public static void initSDK(Context context) {
		started = true;
	}

	public static void stopSDK(Context context) {
		started = false;
	}
}
