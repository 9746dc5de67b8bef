/*
 * Stand-in for the legacy Umeng update SDK's com.umeng.update.UmengUpdateAgent. Umeng's update
 * service is not rebuilt: an update check finds nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setOnDownloadListener(DownloadListener listener) {
	}

	/** Listener for the update download; no download happens here. */
	public interface DownloadListener {
	}
}
