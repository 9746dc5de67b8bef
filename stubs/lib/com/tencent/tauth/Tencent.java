/*
 * Stand-in for the QQ Connect SDK's com.tencent.tauth.Tencent. QQ sign-in is not rebuilt: login
 * and reAuth answer "cancelled", so no session is ever opened by this class. It keeps only the
 * open id and token it is handed and the session they make.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

	private String openId;
	private String accessToken;
	private long expiresAtMillis;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expiresAtMillis;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		if (listener != null) {
			listener.onCancel();
		}
	}

	public void reAuth(Activity activity, String scope, IUiListener listener) {
		if (listener != null) {
			listener.onCancel();
		}
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
		expiresAtMillis = 0;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/** expiresIn is the token lifetime in seconds; an unreadable value leaves the session expired. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		try {
			this.expiresAtMillis = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		} catch (NumberFormatException e) {
			this.expiresAtMillis = 0;
		}
	}

	/** No QQ activity was started, so no result belongs to this SDK. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}
