/*
 * Stand-in for the vendor SDK's com.android.tiange.magicfilter.utils.VertexData: the full-screen
 * quad (triangle strip) and its texture coordinates.
 */
package com.android.tiange.magicfilter.utils;

public class VertexData {

	public static final float[] CUBE = {
			-1.0f, -1.0f,
			1.0f, -1.0f,
			-1.0f, 1.0f,
			1.0f, 1.0f,
	};

	public static final float[] TEXTURE = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f,
	};
}
