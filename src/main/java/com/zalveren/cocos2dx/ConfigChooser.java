/*
 * Picks an EGL configuration from a six-entry minimum array supplied by native code. chooseConfig
 * first asks EGL for configs meeting all six minimums. If none do, it retries with a fixed low-bit
 * set chosen by whether attribs[3] is zero. findMatchingConfig then returns the first config whose
 * queried values meet each minimum.
 */
package com.zalveren.cocos2dx;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
	final Cocos2dxView view;

	protected int[] attribs;

	public ConfigChooser(Cocos2dxView view, int[] attribs) {
		this.view = view;
		this.attribs = attribs;
	}

	/**
	 * Returns defValue when the query fails, so an unreadable attribute counts as 0 in the checks
	 * below.
	 */
	private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defValue) {
		int[] value = new int[1];
		return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : defValue;
	}

	public EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] availableConfigs, int[] requiredAttribs) {
		int count = availableConfigs.length;

		// Configs are scanned in EGL's order and the first meeting every minimum wins; null means
		// none did. With minimums 5,6,5,0,0,0, a config reporting 8,8,8,8,24,8 in the same index
		// order passes.
		for (int index = 0; index < count; ++index) {
			EGLConfig config = availableConfigs[index];
			int depth = this.getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
			int stencil = this.getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
			if (depth >= requiredAttribs[4] && stencil >= requiredAttribs[5]) {
				int r = this.getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
				int g = this.getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
				int b = this.getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
				int a = this.getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
				if (r >= requiredAttribs[0] && g >= requiredAttribs[1] && b >= requiredAttribs[2] && a >= requiredAttribs[3]) {
					return config;
				}
			}
		}

		return null;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] version = new int[1];
		// Passing no array only returns the total config count, which sizes the array filled
		// below.
		if (egl.eglGetConfigs(display, null, 0, version)) {
			int configsCount = version[0];
			EGLConfig[] configs = new EGLConfig[configsCount];
			// Each code is followed by its minimum from attribs, in the same index order that
			// findMatchingConfig checks.
			int[] eglAttribs = new int[] { EGL10.EGL_RED_SIZE, this.attribs[0], EGL10.EGL_GREEN_SIZE, this.attribs[1], EGL10.EGL_BLUE_SIZE,
				this.attribs[2], EGL10.EGL_ALPHA_SIZE, this.attribs[3], EGL10.EGL_DEPTH_SIZE, this.attribs[4], EGL10.EGL_STENCIL_SIZE, this.attribs[5],
				EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE };
			int[] num_config = new int[1];
			egl.eglChooseConfig(display, eglAttribs, configs, configsCount, num_config);
			if (num_config[0] > 0) {
				return this.findMatchingConfig(egl, display, configs, this.attribs);
			}
			else {
				int[] _16bitAttribs = new int[] { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6,
					EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_ALPHA_SIZE, 0, EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_STENCIL_SIZE,
					0, EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE };
				int[] _16bitAttribsm16 = new int[] { EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE,
					4, EGL10.EGL_ALPHA_SIZE, 4, EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE };
				int[] _16bitMatch;
				// With no alpha requested the fallback is 5-6-5 without alpha; otherwise 4-4-4-4.
				// Neither fallback asks for depth or stencil.
				if (this.attribs[3] == 0) {
					egl.eglChooseConfig(display, _16bitAttribs, configs, configsCount, num_config);
					_16bitMatch = new int[] { 5, 6, 5, 0, 0, 0 };
				}
				else {
					egl.eglChooseConfig(display, _16bitAttribsm16, configs, configsCount, num_config);
					_16bitMatch = new int[] { 4, 4, 4, 4, 0, 0 };
				}

				// The final scan uses the fallback's own minimums, so the chosen config may have
				// less depth and stencil than attribs asked for.
				return num_config[0] > 0 ? this.findMatchingConfig(egl, display, configs, _16bitMatch) : null;
			}
		}
		else {
			return null;
		}
	}
}
