/*
 * Stand-in for the vendor SDK's com.android.tiange.auth.AuthPack, the FaceUnity licence
 * certificate. No certificate is held: an empty one is returned.
 */
package com.android.tiange.auth;

public class AuthPack {

	public static byte[] getCertificate() {
		return new byte[0];
	}
}
