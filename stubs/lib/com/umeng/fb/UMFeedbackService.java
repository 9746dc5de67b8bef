/*
 * Stand-in for the legacy Umeng feedback SDK's com.umeng.fb.UMFeedbackService. Umeng's feedback
 * screen and upload are not rebuilt: opening it shows nothing; the contact and remark maps and
 * the listener are only kept.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.util.FeedBackListener;

import java.util.Map;

public class UMFeedbackService {

	private static Map<String, String> contactMap;
	private static Map<String, String> remarkMap;
	private static FeedBackListener feedBackListener;
	private static boolean goBackButtonVisible;

	public static void openUmengFeedbackSDK(Context context) {
	}

	public static void setGoBackButtonVisible() {
		goBackButtonVisible = true;
	}

	public static void setFeedBackListener(FeedBackListener listener) {
		feedBackListener = listener;
	}

	public static void setContactMap(Map<String, String> map) {
		contactMap = map;
	}

	public static void setRemarkMap(Map<String, String> map) {
		remarkMap = map;
	}
}
