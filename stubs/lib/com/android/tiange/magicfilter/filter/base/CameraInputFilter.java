/*
 * Stand-in for the vendor SDK's com.android.tiange.magicfilter.filter.base.CameraInputFilter (the
 * GL filter that copies the camera's external texture into a 2D texture). The GL renderer is not
 * rebuilt: sizes and the transform have no effect and the input texture is handed back unchanged.
 */
package com.android.tiange.magicfilter.filter.base;

public class CameraInputFilter {

	public void init() {
	}

	public void setInputSize(int width, int height) {
	}

	public void setOutputSize(int width, int height) {
	}

	public void createFrameBuffer(int width, int height) {
	}

	public void setTextureTransformMatrix(float[] matrix) {
	}

	public int drawToTexture(int textureId) {
		return textureId;
	}
}
