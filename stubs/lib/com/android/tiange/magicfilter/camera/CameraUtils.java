/*
 * Stand-in for the vendor SDK's com.android.tiange.magicfilter.camera.CameraUtils: picks the
 * camera preview size and fixed frame rate to use.
 */
package com.android.tiange.magicfilter.camera;

import android.hardware.Camera;

import java.util.List;

public class CameraUtils {

	/**
	 * The size equal to width x height if offered; otherwise the offered size with the same
	 * orientation whose area is closest to the requested one.
	 */
	public static Camera.Size choosePreviewSize(List<Camera.Size> sizes, int width, int height) {
		Camera.Size best = null;
		long wanted = (long) width * height;
		long bestDiff = Long.MAX_VALUE;
		for (Camera.Size size : sizes) {
			if (size.width == width && size.height == height) {
				return size;
			}
			long diff = Math.abs((long) size.width * size.height - wanted);
			if ((size.width >= size.height) == (width >= height) && diff < bestDiff) {
				best = size;
				bestDiff = diff;
			}
		}
		return best != null ? best : sizes.get(0);
	}

	/**
	 * Sets a fixed preview fps range equal to desiredThousandFps if one is offered, and returns
	 * it; otherwise keeps the current range and returns its upper end. Both in thousandths.
	 */
	public static int chooseFixedFps(Camera.Parameters parameters, int desiredThousandFps) {
		List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
		if (ranges != null) {
			for (int[] range : ranges) {
				if (range[0] == range[1] && range[0] == desiredThousandFps) {
					parameters.setPreviewFpsRange(range[0], range[1]);
					return range[0];
				}
			}
		}
		int[] current = new int[2];
		parameters.getPreviewFpsRange(current);
		return current[0] == current[1] ? current[0] : current[1];
	}
}
