/*
 * Stand-in for Grafika's com.android.grafika.gles.FullFrameRect (draws a texture over the whole
 * viewport; called as the obfuscated d_2). The GL renderer is not rebuilt: texture names are
 * handed out from a counter and drawing does nothing.
 */
package com.android.grafika.gles;

public class FullFrameRect {

	private static int nextTexture = 1;

	public FullFrameRect(Texture2dProgram program) {
	}

	public int createTextureObject() {
		synchronized (FullFrameRect.class) {
			return nextTexture++;
		}
	}

	public void drawFrame(int textureId, float[] texMatrix) {
	}

	public void release(boolean doEglCleanup) {
	}
}
