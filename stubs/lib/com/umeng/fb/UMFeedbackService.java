/*
 * Stand-in for the legacy Umeng feedback SDK's com.umeng.fb.UMFeedbackService. Umeng's feedback
 * screen and upload are not rebuilt: opening it shows nothing; the contact and remark maps and
 * the listener have no effect.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.util.FeedBackListener;

import java.util.Map;

public class UMFeedbackService {

	public static void openUmengFeedbackSDK(Context context) {
	}

	public static void setGoBackButtonVisible() {
	}

	public static void setFeedBackListener(FeedBackListener listener) {
	}

	public static void setContactMap(Map<String, String> map) {
	}

	public static void setRemarkMap(Map<String, String> map) {
	}
}
