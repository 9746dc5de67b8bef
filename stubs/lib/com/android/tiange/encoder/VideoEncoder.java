/*
 * Stand-in for the vendor SDK's com.android.tiange.encoder.VideoEncoder (a MediaCodec H.264
 * encoder fed through an input Surface). The device encoder is not rebuilt: the input Surface
 * takes frames that go nowhere, and nothing is ever encoded or saved.
 */
package com.android.tiange.encoder;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.io.File;
import java.io.IOException;

public class VideoEncoder {

	private final SurfaceTexture sink;
	private final Surface inputSurface;

	public VideoEncoder(int width, int height, int bitRate, int frameRate, int iFrameInterval, Callback callback)
			throws IOException {
		this.sink = new SurfaceTexture(0);
		this.sink.setDefaultBufferSize(width, height);
		this.inputSurface = new Surface(sink);
	}

	public Surface getInputSurface() {
		return inputSurface;
	}

	/** Nothing was encoded, so no file is written. */
	public void save(File outputFile) {
	}

	public void release() {
		inputSurface.release();
		sink.release();
	}

	public interface Callback {
		void onEncoderStatus(int status);

		void onTimestamp(long timestamp);
	}
}
