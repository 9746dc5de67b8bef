/*
 * Stand-in for Grafika's com.android.grafika.gles.EglCore (EGL display/context holder; called as
 * the obfuscated a_2). The GL renderer is not rebuilt: no EGL context is made.
 */
package com.android.grafika.gles;

import android.opengl.EGLContext;

public class EglCore {

	public EglCore(EGLContext sharedContext, int flags) {
	}

	/** GLES version of the context; 2 here. */
	public int getGlVersion() {
		return 2;
	}

	public void release() {
	}
}
