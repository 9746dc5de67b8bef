/*
 * Stand-in for the vendor SDK's com.android.tiange.magicfilter.filter.advanced.effect.EffectFilter
 * (a GL effect filter). The GL renderer is not rebuilt: its level and sizes are only kept.
 */
package com.android.tiange.magicfilter.filter.advanced.effect;

import android.content.Context;

public class EffectFilter {

	private int level;
	private int inputWidth;
	private int inputHeight;
	private int outputWidth;
	private int outputHeight;

	public EffectFilter(Context context) {
	}

	public void init() {
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setInputSize(int width, int height) {
		inputWidth = width;
		inputHeight = height;
	}

	public void setOutputSize(int width, int height) {
		outputWidth = width;
		outputHeight = height;
	}
}
