/*
 * Holds an open ID paired with the client ID it belongs to, both changeable after construction;
 * its string form is the open ID alone, without the client ID.
 */
package com.tencent.tauth.bean;

public class OpenId {
	private String mOpenId;

	private String mClientId;

	public OpenId(String openId, String clientId) {
		this.mOpenId = openId;
		this.mClientId = clientId;
	}

	public String getClientId() {
		return mClientId;
	}

	public String getOpenId() {
		return mOpenId;
	}

	public void setClientId(String mClientId) {
		this.mClientId = mClientId;
	}

	public void setOpenId(String mOpenId) {
		this.mOpenId = mOpenId;
	}

	@Override
	public String toString() {
		return this.mOpenId;
	}
}
