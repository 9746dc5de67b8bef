/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.TXLivePlayConfig (player cache and echo
 * settings; they have no effect here).
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {

	public void setAutoAdjustCacheTime(boolean autoAdjust) {
	}

	public void setMinAutoAdjustCacheTime(float seconds) {
	}

	public void setMaxAutoAdjustCacheTime(float seconds) {
	}

	public void enableAEC(boolean enable) {
	}
}
