/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform (Mob ShareSDK, not on any registry).
 * Third-party sign-in is not rebuilt: no account is ever authorised, so showUser answers
 * "cancelled" to the listener and the PlatformDb stays empty.
 */
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {

	/** Action code passed to the listener for a user-info request. */
	static final int ACTION_USER_INFOR = 8;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(Context context) {
	}

	public abstract String getName();

	public PlatformDb getDb() {
		return db;
	}

	/** True only while the db holds a token; no token is ever obtained here. */
	public boolean isAuthValid() {
		return db.getToken() != null;
	}

	/** Whether the platform's client can be used on this device: never, without the SDK. */
	public boolean isValid() {
		return false;
	}

	public void removeAccount() {
		db.clear();
	}

	public void removeAccount(boolean removeCookie) {
		db.clear();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disabled) {
	}

	/** Sign-in is not available: the listener hears that the request was cancelled. */
	public void showUser(String account) {
		PlatformActionListener l = listener;
		if (l != null) {
			l.onCancel(this, ACTION_USER_INFOR);
		}
	}
}
