/*
 * View that shows raw RGB_565 frames. Init sizes a byte array and a bitmap to match.
 * AddVideoBuffer copies a frame into the array and requests a redraw. onDraw copies the array into
 * the bitmap and stretches it over the whole view. Stop freezes both copying and drawing.
 */
package com.NordaTra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import java.nio.ByteBuffer;

public class VideoPlay extends View {

	int m_nWidth = 320;
	int m_nHeight = 240;
	int m_nLength = 0;
	byte[] m_Pixel = null;
	ByteBuffer m_buffer = null;
	Bitmap m_VideoBmp = null;
	Rect m_rect = new Rect(0, 0, 320, 240);
	boolean m_bStop = false;
	public VideoPlay(Context ct) {
		super(ct);
	}

	public void Init(int nWidth, int nHeight, int nrotate) {
		m_bStop = false;
		if (nrotate == 1) {
			// With rotate set to 1, the width is halved, so a 640x480 input becomes a 320x480
			// bitmap.
			nWidth /= 2;
		}
		m_nWidth = nWidth;
		m_nHeight = nHeight;
		// RGB_565 uses two bytes per pixel, so for example 320x240 gives 153600 bytes.
		m_nLength = m_nWidth * m_nHeight * 2;
		m_Pixel = new byte[m_nLength];
		for (int i = 0; i < m_Pixel.length; i++) {
			// Filling with 0xFF makes the first frame draw white until real data arrives.
			m_Pixel[i] = (byte) 0xFF;
		}
		m_buffer = ByteBuffer.wrap(m_Pixel);
		m_VideoBmp = Bitmap.createBitmap(m_nWidth, m_nHeight,
				Bitmap.Config.RGB_565);
	}

	public void Close() {
		m_rect = null;
		m_VideoBmp = null;
		m_buffer = null;
		m_Pixel = null;
	}

	public void SetPlayRect() {
		Log.v("cress is OK", "SetPlayRect" + getWidth() + " " + getHeight());
		m_rect.set(0, 0, getWidth(), getHeight());
	}

	public void Stop() {
		m_bStop = true;
	}

	public void AddVideoBuffer(byte[] data, int nLength) {
		if (m_bStop)
			return;
		// A frame shorter than the expected size is dropped whole. With a longer one, only the
		// first m_nLength bytes are copied.
		if (m_nLength > nLength)
			return;
		System.arraycopy(data, 0, m_Pixel, 0, m_nLength);
		// postInvalidate is used so that the redraw can be requested from a thread other than the
		// UI thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!m_bStop) {
			// copyPixelsFromBuffer reads from the current position, so the buffer is rewound
			// before every draw.
			m_buffer.position(0);
			m_VideoBmp.copyPixelsFromBuffer(m_buffer);
			// The target rectangle is reset to the current view size each time, so the frame fills
			// the view after a resize.
			m_rect.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(m_VideoBmp, null, m_rect, null);
		}
	}
}
