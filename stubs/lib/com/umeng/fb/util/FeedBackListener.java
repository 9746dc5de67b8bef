/*
 * Stand-in for the legacy Umeng feedback SDK's com.umeng.fb.util.FeedBackListener.
 */
package com.umeng.fb.util;

import android.app.Activity;

import java.util.Map;

public interface FeedBackListener {

	void onResetFB(Activity activity, Map<String, String> contactMap, Map<String, String> remarkMap);

	void onSubmitFB(Activity activity);
}
