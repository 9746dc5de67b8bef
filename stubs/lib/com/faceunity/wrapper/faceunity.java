/*
 * Stand-in for FaceUnity Nama's com.faceunity.wrapper.faceunity (JNI to libnama, the face
 * tracking and beauty renderer). Nothing is tracked or drawn: items get handles, parameters are
 * accepted, and a frame comes back as the input texture unchanged with no face tracked.
 */
package com.faceunity.wrapper;

public class faceunity {

	private static int nextItem = 1;

	public static int fuSetup(byte[] v3data, byte[] ardata, byte[] authpack) {
		return 0;
	}

	public static String fuGetVersion() {
		return "standin";
	}

	public static int fuSetMaxFaces(int maxFaces) {
		return 0;
	}

	public static int fuLoadAnimModel(byte[] data) {
		return 0;
	}

	public static int fuSetExpressionCalibration(int mode) {
		return 0;
	}

	public static synchronized int fuCreateItemFromPackage(byte[] data) {
		return nextItem++;
	}

	public static int fuItemSetParam(int item, String name, double value) {
		return 1;
	}

	public static int fuItemSetParam(int item, String name, String value) {
		return 1;
	}

	public static void fuDestroyItem(int item) {
	}

	public static void fuDestroyAllItems() {
	}

	public static void fuOnDeviceLost() {
	}

	public static void fuOnCameraChange() {
	}

	public static int fuIsTracking() {
		return 0;
	}

	public static int fuGetSystemError() {
		return 0;
	}

	public static String fuGetSystemErrorString(int code) {
		return "";
	}

	/** Returns the input texture: no beauty or item is drawn onto it. */
	public static int fuDualInputToTexture(byte[] img, int texIn, int flags, int width, int height, int frameId, int[] items) {
		return texIn;
	}
}
