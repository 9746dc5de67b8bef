/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK entry point. The share service is not
 * rebuilt; init and stop do nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
