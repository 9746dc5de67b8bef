/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.TXLivePlayConfig (player cache and echo
 * settings; kept only).
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {

	private boolean autoAdjustCacheTime;
	private float minAutoAdjustCacheTime;
	private float maxAutoAdjustCacheTime;
	private boolean aecEnabled;

	public void setAutoAdjustCacheTime(boolean autoAdjust) {
		this.autoAdjustCacheTime = autoAdjust;
	}

	public void setMinAutoAdjustCacheTime(float seconds) {
		this.minAutoAdjustCacheTime = seconds;
	}

	public void setMaxAutoAdjustCacheTime(float seconds) {
		this.maxAutoAdjustCacheTime = seconds;
	}

	public void enableAEC(boolean enable) {
		this.aecEnabled = enable;
	}
}
