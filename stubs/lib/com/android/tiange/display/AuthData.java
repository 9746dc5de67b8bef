/*
 * Stand-in for the vendor SDK's com.android.tiange.display.AuthData, the FaceUnity licence data
 * FaceTracker passes to fuSetup. No licence is held: empty data is returned.
 */
package com.android.tiange.display;

public class AuthData {

	public static byte[] get() {
		return new byte[0];
	}
}
