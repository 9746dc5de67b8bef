/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the per-platform account store.
 * Nothing signs in with the stand-in Platform, so every value reads null.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	private String token;
	private String userId;
	private String userName;
	private String userGender;

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserGender() {
		return userGender;
	}

	void clear() {
		token = null;
		userId = null;
		userName = null;
		userGender = null;
	}
}
