/*
 * Stand-in for the vendor SDK's com.android.tiange.magicfilter.filter.advanced.effect.EffectFilter
 * (a GL effect filter). The GL renderer is not rebuilt: level and sizes have no effect.
 */
package com.android.tiange.magicfilter.filter.advanced.effect;

import android.content.Context;

public class EffectFilter {

	public EffectFilter(Context context) {
	}

	public void init() {
	}

	public void setLevel(int level) {
	}

	public void setInputSize(int width, int height) {
	}

	public void setOutputSize(int width, int height) {
	}
}
