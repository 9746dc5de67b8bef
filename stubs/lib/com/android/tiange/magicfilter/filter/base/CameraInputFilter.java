/*
 * Stand-in for the vendor SDK's com.android.tiange.magicfilter.filter.base.CameraInputFilter (the
 * GL filter that copies the camera's external texture into a 2D texture). The GL renderer is not
 * rebuilt: sizes and the transform are kept and the input texture is handed back unchanged.
 */
package com.android.tiange.magicfilter.filter.base;

public class CameraInputFilter {

	private int inputWidth;
	private int inputHeight;
	private int outputWidth;
	private int outputHeight;
	private float[] textureTransformMatrix;

	public void init() {
	}

	public void setInputSize(int width, int height) {
		inputWidth = width;
		inputHeight = height;
	}

	public void setOutputSize(int width, int height) {
		outputWidth = width;
		outputHeight = height;
	}

	public void createFrameBuffer(int width, int height) {
	}

	public void setTextureTransformMatrix(float[] matrix) {
		textureTransformMatrix = matrix;
	}

	public int drawToTexture(int textureId) {
		return textureId;
	}
}
