/*
 * Stand-in for Grafika's com.android.grafika.gles.WindowSurface (an EGL surface on a Surface;
 * called as the obfuscated i). Nothing is drawn to the Surface.
 */
package com.android.grafika.gles;

import android.view.Surface;

public class WindowSurface {

	private Surface surface;
	private final boolean releaseSurface;

	public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
		this.surface = surface;
		this.releaseSurface = releaseSurface;
	}

	public void makeCurrent() {
	}

	public boolean swapBuffers() {
		return surface != null;
	}

	public void setPresentationTime(long nsecs) {
	}

	public void release() {
		if (releaseSurface && surface != null) {
			surface.release();
		}
		surface = null;
	}
}
